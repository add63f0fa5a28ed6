// Stand-in for Minecraft 1.8's CommandBase: only the members that the mod's commands override.
package net.minecraft.command;

public abstract class CommandBase {

    /** Permission level. */
    public abstract int func_82362_a();

    /** Name, as typed after the slash. */
    public abstract String func_71517_b();

    /** Usage. */
    public abstract String func_71518_a(ICommandSender sender);

    /** Runs the command. */
    public abstract void func_71515_b(ICommandSender sender, String[] args) throws CommandException;
}
