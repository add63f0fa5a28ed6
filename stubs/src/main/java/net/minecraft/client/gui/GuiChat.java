// Stand-in for Minecraft 1.8's chat box, prefilled with a text.
package net.minecraft.client.gui;

public class GuiChat extends GuiScreen {

    public final String defaultText;

    public GuiChat(String defaultText) {
        this.defaultText = defaultText;
    }
}
