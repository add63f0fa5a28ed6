// Stand-in for Minecraft 1.8's ICommandSender: only the members that the mod calls.
package net.minecraft.command;

import net.minecraft.util.ChatComponentText;

public interface ICommandSender {

    /** Shows a chat line to the sender. */
    void func_145747_a(ChatComponentText component);

    /** The sender's name. */
    String func_70005_c_();
}
