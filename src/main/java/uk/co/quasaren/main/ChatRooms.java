/*
 * Forge mod entry for the client side. On initialization it registers the chat event handlers and
 * client commands, then creates, registers and starts the KryoNet client, which routes each
 * received PacketBase to its handleClient method. Static state (client, isChatBound, INSTANCE) is
 * shared with the commands and event handler, so they rely on load having run on the client side.
 */
package uk.co.quasaren.main;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.io.IOException;

import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import uk.co.quasaren.commands.CommandBindChatToServer;
import uk.co.quasaren.commands.CommandConnect;
import uk.co.quasaren.commands.CommandDisconnect;
import uk.co.quasaren.commands.CommandSendMessage;
import uk.co.quasaren.commands.CommandTitle;
import uk.co.quasaren.data.ChatroomsData;
import uk.co.quasaren.event.EventHandlerClient;
import uk.co.quasaren.functions.Functions;
import uk.co.quasaren.init.DataRegistry;
import uk.co.quasaren.packet.PacketBase;
import uk.co.quasaren.packet.PacketConnect;
import uk.co.quasaren.packet.PacketDisconnect;
import uk.co.quasaren.packet.PacketMessage;

@Mod(modid = ChatRooms.MODID, name = ChatRooms.MODNAME, version = ChatRooms.MODVER, acceptedMinecraftVersions = "[1.8]")
public class ChatRooms {

    /**
     * When true, the client chat handler sends the player's own chat lines to the chat server. It
     * is set by CommandBindChatToServer.
     */
    public static boolean isChatBound;
    /**
     * The Instance of the mod used by Minecraft to identify Forge mods
     */
    @Mod.Instance(value = ChatRooms.MODID)
    public static ChatRooms instance;
    /**
     * The value of the mod ID.
     */
    public static final String MODID = "chatrooms";
    /**
     * The value of the mod name
     */
    public static final String MODNAME = "Chatrooms";
    /**
     * The value of the mod version
     */
    public static final String MODVER = ChatroomsData.VERSION;
    /**
     * Set in load and passed to each received packet's handleClient. It is separate from the
     * Forge-injected instance field.
     */
    public static ChatRooms INSTANCE;
    /**
     * The Client managing the connection.
     */
    @SideOnly(Side.CLIENT)
    public static Client client;

    public static void connect(String username, String IP, int port, String password) {
        try {
            // Blocks for up to 5000 ms and uses the given port for both TCP and UDP. A failure is
            // only reported in chat, and the isConnected check below then skips the handshake.
            client.connect(5000, IP, port, port);
        } catch (IOException e) {
            Functions.addMessageToChat("Cannot connect to: " + IP + ":" + port);
        }
        if (client.isConnected()) {
            // The first packet carries the username, password and this build's version for the
            // server to check.
            client.sendTCP(new PacketConnect(username, password, ChatroomsData.VERSION));
        }
    }

    /**
     * Sends without checking the connection; CommandSendMessage checks isConnected before calling
     * it.
     */
    public static void sendMessage(String s) {
        client.sendTCP(new PacketMessage(s));
    }
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
    }

    @Mod.EventHandler
    public void load(FMLInitializationEvent event) {

        if (event.getSide() == Side.CLIENT) {

            //The code for disconnecting the client when closing the game.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    if (client.isConnected()) {
                        client.sendTCP(new PacketDisconnect());
                        client.close();
                    }
                }

            });

            INSTANCE = this;

            // One handler goes on each bus so that the Forge chat event and the FML input and
            // logout events all reach it.
            MinecraftForge.EVENT_BUS.register(new EventHandlerClient());
            FMLCommonHandler.instance().bus().register(new EventHandlerClient());
            ClientCommandHandler.instance.func_71560_a(new CommandConnect());
            ClientCommandHandler.instance.func_71560_a(new CommandDisconnect());
            ClientCommandHandler.instance.func_71560_a(new CommandSendMessage());
            ClientCommandHandler.instance.func_71560_a(new CommandBindChatToServer());
            ClientCommandHandler.instance.func_71560_a(new CommandTitle());

            client = new Client();
            // Packet classes must be registered with Kryo before traffic flows, in the same order
            // as on the server, since both sides call DataRegistry.registerData.
            DataRegistry.registerData(client);
            client.start();

            client.addListener(new Listener() {

                @Override
                public void received(Connection connection, Object object) {
                    if (object instanceof PacketBase) {
                        PacketBase packet = (PacketBase) object;
                        // Each packet handles itself on the client through INSTANCE, which was
                        // assigned above before the listener was added.
                        packet.handleClient(connection, INSTANCE);
                    }
                }

            });
        }
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
    }

}
