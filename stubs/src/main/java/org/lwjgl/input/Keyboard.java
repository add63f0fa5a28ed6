// Stand-in for LWJGL's Keyboard, a device. The real LWJGL 2.9.3 answers isKeyDown only once a native
// OpenGL window exists, which the stand-in game has not, so the stand-in game owns this key state.
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

public class Keyboard {

    public static final int KEY_Y = 21;

    private static final Set<Integer> down = new HashSet<Integer>();

    public static boolean isKeyDown(int key) {
        return down.contains(key);
    }

    /** Called by the stand-in game when a key is pressed or released. */
    public static void setKeyDown(int key, boolean isDown) {
        if (isDown) {
            down.add(key);
        } else {
            down.remove(key);
        }
    }
}
