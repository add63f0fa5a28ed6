/*
 * Client command that checks a requested title and, if it passes, sends it to the chat server in a
 * PacketAddTitle. A title is one word in which each '&' marks a formatting code that does not
 * count toward its visible length.
 */
package uk.co.quasaren.commands;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

import uk.co.quasaren.functions.Functions;
import uk.co.quasaren.main.ChatRooms;
import uk.co.quasaren.packet.PacketAddTitle;

public class CommandTitle extends CommandBase {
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
        return "CRtitle";
    }

    /**
     * Return the command usage (As String) for this command.
     */
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/" + func_71517_b() + "[Title]";
    }

    /**
     * Callback for when the command is executed
     */
    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (ChatRooms.client.isConnected()) {

            if(args.length < 1){
                Functions.addMessageToChat(EnumChatFormatting.RED + func_71518_a(sender));
                return;
            }

            // Arguments are split on spaces, so more than one argument means the title contained a
            // space.
            if(args.length > 1){
                Functions.addMessageToChat(EnumChatFormatting.RED + "Titles cannot contain spaces");
                return;
            }

            if(args[0].replaceAll("&", "").length() <= 0){
                Functions.addMessageToChat(EnumChatFormatting.RED + func_71518_a(sender));
                return;
            }

            // Each '&' plus the code character after it counts as two hidden characters. "&cHero"
            // has one '&', so formattingCount is 2 and the visible length is 6 - 2 = 4.
            int formattingCount = (args[0].length() - args[0].replace("&", "").length()) *2;

            // The visible length must be at most 15 characters.
            if(args[0].length() - formattingCount < 16 ) {

                // Rejects titles with no visible text. In "&a&b" the two characters left after
                // removing '&' equal the two codes.
                if(args[0].replaceAll("&", "").length() == formattingCount / 2){
                    Functions.addMessageToChat(EnumChatFormatting.RED + func_71518_a(sender));
                    return;
                }

                ChatRooms.client.sendTCP(new PacketAddTitle(args[0]));
            } else {
                Functions.addMessageToChat(EnumChatFormatting.RED + func_71518_a(sender));
            }

        } else {

            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "You are not connected to a server"));
        }
    }
}
