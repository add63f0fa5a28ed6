/*
 * Shows a local chat line to the player, turning each '&' into '§' for formatting, and does
 * nothing while no player exists.
 */
package uk.co.quasaren.functions;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;

public class Functions {

    public static void addMessageToChat(String s) {
        if (Minecraft.func_71410_x().field_71439_g != null) {
            Minecraft.func_71410_x().field_71439_g.func_146105_b(new ChatComponentText(s.replaceAll("&", "\\§")));
        }
    }

}
