package uk.co.quasaren.event;

import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiChat;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

import org.lwjgl.input.Keyboard;

import uk.co.quasaren.main.ChatRooms;

//The Client Event Handler
public class EventHandlerClient {

    @SubscribeEvent
    public void disconnect(PlayerEvent.PlayerLoggedOutEvent event) {
        //Close the current connection.
        ChatRooms.client.close();
        System.out.println("EXIT");
        System.out.println(ChatRooms.client.isIdle());

    }

    //While in a server and chat is bound; send the chat messages to the server.
    @SubscribeEvent
    public void chatBind(ClientChatReceivedEvent e) {
        if (ChatRooms.isChatBound)
            if (e.message.func_150261_e().startsWith("<" + Minecraft.func_71410_x().field_71439_g.func_70005_c_() + "> ")) {
                ChatRooms.sendMessage(e.message.func_150260_c().replaceFirst(Pattern.quote(e.message.func_150261_e()), ""));
                e.setCanceled(true);
            }

    }

    /**
     * Opens the chat box when Y is pressed and prefills the box with the /CR command
     */
    @SubscribeEvent
    public void keyInput(InputEvent.KeyInputEvent event){
        if(Minecraft.func_71410_x().field_71439_g != null)
        if(Keyboard.isKeyDown(Keyboard.KEY_Y)) {
            Minecraft.func_71410_x().func_147108_a(new GuiChat("/CR "));
        }
    }

}
