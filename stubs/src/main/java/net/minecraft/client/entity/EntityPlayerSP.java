// Stand-in for Minecraft 1.8's client player: its chat is standard output, a line each.
package net.minecraft.client.entity;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

public class EntityPlayerSP implements ICommandSender {

    private final String name;

    public EntityPlayerSP(String name) {
        this.name = name;
    }

    @Override
    public void func_145747_a(ChatComponentText component) {
        func_146105_b(component);
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    /** Shows a line in the player's chat, without posting any event. */
    public void func_146105_b(ChatComponentText component) {
        System.out.println(component.func_150260_c());
    }
}
