// Stand-in for Minecraft 1.8's client: its session, its player and the screen it shows.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.Session;

public class Minecraft {

    private static Minecraft instance;

    private final Session session;
    /** The player, or null outside a world. */
    public EntityPlayerSP field_71439_g;
    /** The screen shown, or null. */
    public GuiScreen currentScreen;

    public Minecraft(Session session) {
        this.session = session;
        instance = this;
    }

    /** The one instance. */
    public static Minecraft func_71410_x() {
        return instance;
    }

    /** The session. */
    public Session func_110432_I() {
        return session;
    }

    /** Shows a screen. */
    public void func_147108_a(GuiScreen screen) {
        currentScreen = screen;
    }
}
