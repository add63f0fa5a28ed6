/*
 * Client chat command that reads or sets the shared ChatRooms.isChatBound flag. The client chat
 * handler checks that flag to forward the player's own chat lines to the chat server instead of
 * showing them. Every branch first requires an open client connection and replies to the sender in
 * chat.
 */
package uk.co.quasaren.commands;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

import uk.co.quasaren.main.ChatRooms;

public class CommandBindChatToServer extends CommandBase {

    /**
     * Return the required permission level for this command.
     */
    @Override
    public int func_82362_a() {
        // Level 0 lets any player run the command.
        return 0;
    }

    /**
     * Gets the name of the command
     */
    @Override
    public String func_71517_b() {
        return "CRBindChatToServer";
    }

    /**
     * Return the command usage (As String) for this command.
     */
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "This command can be used to make everything you type in the chat shared with the server you are connected to: /" + func_71517_b() + " [True/False]";
    }

    /**
     * Callback for when the command is executed
     */
    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        if (ChatRooms.client.isConnected()) {
            // With no argument it only reports the current value. The first argument is matched
            // case-insensitively, so "TRUE" and "False" both work, and any other value shows the
            // usage text in red. Extra arguments are ignored.
            if (args.length > 0) {
                if (args[0].toLowerCase().equals("false")) {
                    ChatRooms.isChatBound = false;
                    sender.func_145747_a(new ChatComponentText("Chat binding has been updated to: " + ChatRooms.isChatBound));
                } else if (args[0].toLowerCase().equals("true")) {
                    ChatRooms.isChatBound = true;
                    sender.func_145747_a(new ChatComponentText("Chat binding has been updated to: " + ChatRooms.isChatBound));
                } else {
                    sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + func_71518_a(sender)));
                }
            } else {
                sender.func_145747_a(new ChatComponentText("Chat binding is currently set to: " + ChatRooms.isChatBound));
            }
        } else {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "You are not connected to a server"));
        }
    }

}
