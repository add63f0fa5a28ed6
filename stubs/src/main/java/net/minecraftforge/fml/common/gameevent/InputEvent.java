// Stand-in for Forge's InputEvent.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

public class InputEvent extends Event {

    /** Posted when a key changes state. */
    public static class KeyInputEvent extends InputEvent {
    }
}
