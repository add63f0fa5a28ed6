// Stand-in for Minecraft 1.8's GuiScreen.
package net.minecraft.client.gui;

public class GuiScreen {
}
