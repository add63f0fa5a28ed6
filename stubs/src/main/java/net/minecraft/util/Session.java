// Stand-in for Minecraft 1.8's Session: the access token the launcher hands over, or null.
package net.minecraft.util;

public class Session {

    private final String token;

    public Session(String token) {
        this.token = token;
    }

    /** The access token. */
    public String func_148254_d() {
        return token;
    }
}
