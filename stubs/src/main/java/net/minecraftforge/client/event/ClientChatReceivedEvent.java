// Stand-in for Forge's ClientChatReceivedEvent: a chat line from the game's server, before it is shown.
package net.minecraftforge.client.event;

import net.minecraft.util.ChatComponentText;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ClientChatReceivedEvent extends Event {

    public ChatComponentText message;

    public ClientChatReceivedEvent(ChatComponentText message) {
        this.message = message;
    }
}
