// Stand-in for Minecraft 1.8's ChatComponentText: a text with sibling components after it.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public class ChatComponentText {

    private final String text;
    private final List<ChatComponentText> siblings = new ArrayList<ChatComponentText>();

    public ChatComponentText(String text) {
        this.text = text;
    }

    /** Adds a component after this one; the stand-in game builds chat lines with it. */
    public ChatComponentText appendSibling(ChatComponentText sibling) {
        siblings.add(sibling);
        return this;
    }

    /** This component's own text. */
    public String func_150261_e() {
        return text;
    }

    /** This component's text followed by its siblings' text. */
    public String func_150260_c() {
        StringBuilder b = new StringBuilder(text);
        for (ChatComponentText sibling : siblings) {
            b.append(sibling.func_150260_c());
        }
        return b.toString();
    }
}
