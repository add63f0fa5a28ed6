/*
 * Client command that splits an address argument into host and port and asks ChatRooms.connect to
 * open the chat connection, passing an optional password.
 */
package uk.co.quasaren.commands;

import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.EnumChatFormatting;

import uk.co.quasaren.functions.Functions;
import uk.co.quasaren.main.ChatRooms;

public class CommandConnect extends CommandBase {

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
        return "CRconnect";
    }

    /**
     * Return the command usage (As String) for this command.
     */
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/" + func_71517_b() + " <IP>:<PORT>";
    }

    /**
     * Callback for when the command is executed
     */
    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // Stops with an error when the session value checked here is null, so no connection is
        // attempted.
        if (Minecraft.func_71410_x().func_110432_I().func_148254_d()==null) {
            Functions.addMessageToChat(EnumChatFormatting.RED + "Invalid Minecraft Session.");
            return;
        }
        if (args.length >= 1 && args[0].contains(":")) {
            // Splits at the first colon, so "myhost:8000" gives IP "myhost" and port 8000.
            int port = Integer.parseInt(args[0].substring(args[0].indexOf(":") + 1));
            String IP = args[0].substring(0, args[0].indexOf(":"));
            // The password stays empty when no second argument is given. The sender's name from
            // func_70005_c_ is sent as the username.
            String password = "";
            if (args.length >= 2) {
                password = args[1];
            }
            ChatRooms.connect(sender.func_70005_c_(), IP, port, password);
        } else {
            Functions.addMessageToChat(EnumChatFormatting.RED + func_71518_a(sender));
        }
    }

}
