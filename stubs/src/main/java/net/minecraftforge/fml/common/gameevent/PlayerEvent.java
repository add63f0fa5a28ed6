// Stand-in for Forge's PlayerEvent.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

public class PlayerEvent extends Event {

    /** Posted when the player leaves the world. */
    public static class PlayerLoggedOutEvent extends PlayerEvent {
    }
}
