package uk.co.quasaren.commands;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.EnumChatFormatting;

import uk.co.quasaren.functions.Functions;
import uk.co.quasaren.main.ChatRooms;

public class CommandSendMessage extends CommandBase {

    /**
     * Return the required permission level for this command.
     */
    @Override
    public int func_82362_a() {
        return 0;
    }

    /**
     * Gets the name of the command
     */
    @Override
    public String func_71517_b() {
        return "CR";
    }

    /**
     * Return the command usage (As String) for this command.
     */
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/" + func_71517_b() + "<MESSAGE>";
    }

    /**
     * Callback for when the command is executed
     */
    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (ChatRooms.client.isConnected()) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                b.append(args[i] + " ");
            }
            ChatRooms.sendMessage(b.toString());
        } else {
            Functions.addMessageToChat(EnumChatFormatting.RED+"You are not connected to a server");
        }
    }

}
