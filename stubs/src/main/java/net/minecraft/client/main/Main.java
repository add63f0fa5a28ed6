// The stand-in game: loads a mod as Forge would, then plays one player from standard input.
// Arguments: the mod's class name, the player's name and, optionally, the access token.
// Typed lines: "/name args" runs a client command; "[Y]" presses the Y key; "[leave]" leaves the world;
// "[from <name>] <text>" is game chat from another player; anything else is the player's game chat.
// The player's chat is printed on standard output. End of input closes the game.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.Session;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Keyboard;

public class Main {

    private static BufferedReader in;

    /**
     * The real launcher reads named options such as --username and opens the game window. This one
     * takes positional arguments and plays the player from standard input, exiting when input
     * ends.
     */
    public static void main(String[] args) throws Exception {
        Minecraft mc = new Minecraft(new Session(args.length > 2 ? args[2] : null));
        mc.field_71439_g = new EntityPlayerSP(args[1]);
        loadMod(Class.forName(args[0]));
        in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            type(mc, line);
        }
        System.exit(0);
    }

    private static void loadMod(Class<?> modClass) throws Exception {
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalArgumentException(modClass + " is not a @Mod");
        }
        Object mod = modClass.newInstance();
        for (Field f : modClass.getDeclaredFields()) {
            if (f.isAnnotationPresent(Mod.Instance.class)) {
                f.set(mod, mod);
            }
        }
        for (Object event : new Object[]{new FMLPreInitializationEvent(), new FMLInitializationEvent(Side.CLIENT), new FMLPostInitializationEvent()}) {
            for (Method m : modClass.getMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0] == event.getClass()) {
                    m.invoke(mod, event);
                }
            }
        }
    }

    private static void type(Minecraft mc, String line) throws Exception {
        EntityPlayerSP player = mc.field_71439_g;
        if (line.equals("[Y]")) {
            Keyboard.setKeyDown(Keyboard.KEY_Y, true);
            FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
            Keyboard.setKeyDown(Keyboard.KEY_Y, false);
            if (mc.currentScreen instanceof GuiChat) {
                String text = ((GuiChat) mc.currentScreen).defaultText;
                System.out.println("[chat box] " + text);
                String typed = in.readLine();
                mc.func_147108_a(null);
                type(mc, text + (typed == null ? "" : typed));
            }
        } else if (line.equals("[leave]")) {
            FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent());
        } else if (line.startsWith("/")) {
            // A line that no client command handles is printed here as unknown, whereas the real
            // game sends it on to the game server.
            if (!ClientCommandHandler.instance.executeCommand(player, line)) {
                System.out.println("Unknown command: " + line);
            }
        } else {
            String name = player.func_70005_c_();
            if (line.startsWith("[from ")) {
                name = line.substring(6, line.indexOf("] "));
                line = line.substring(line.indexOf("] ") + 2);
            }
            ChatComponentText chat = new ChatComponentText("<" + name + "> ").appendSibling(new ChatComponentText(line));
            if (!MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(chat))) {
                player.func_146105_b(chat);
            }
        }
    }
}
