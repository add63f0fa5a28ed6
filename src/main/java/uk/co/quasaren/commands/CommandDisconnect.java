package uk.co.quasaren.commands;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

import uk.co.quasaren.main.ChatRooms;
import uk.co.quasaren.packet.PacketDisconnect;

public class CommandDisconnect extends CommandBase {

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
        return "CRdisconnect";
    }

    /**
     * Return the command usage (As String) for this command.
     */
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/" + func_71517_b();
    }

    /**
     * Callback for when the command is executed
     */
    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (ChatRooms.client.isConnected()) {
            ChatRooms.client.sendTCP(new PacketDisconnect());
            ChatRooms.client.close();
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW+"Disconnected from server."));
        } else {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "You are not connected to a server"));
        }
    }

}
