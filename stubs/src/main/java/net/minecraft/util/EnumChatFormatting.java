// Stand-in for Minecraft 1.8's EnumChatFormatting: the colours the mod uses, whose text is the formatting code.
package net.minecraft.util;

public enum EnumChatFormatting {
    RED('c'), YELLOW('e');

    private final String code;

    EnumChatFormatting(char code) {
        this.code = "\u00a7" + code;
    }

    @Override
    public String toString() {
        return code;
    }
}
