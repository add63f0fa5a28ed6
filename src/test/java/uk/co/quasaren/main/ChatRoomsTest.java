/*
 * Tests the client mod end to end. A single ChatRoomsServer, with the banned word darn, serves the
 * whole class. Each test starts games (net.minecraft.client.main.Main loading ChatRooms) in their
 * own JVMs, types commands and chat into their standard input, and waits for the lines their
 * player's chat prints. Games are killed after each test, and the server and its files go after
 * the last one. Because all tests share the one server, each test uses player names of its own.
 */
package uk.co.quasaren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The mod's commands, each typed in the stand-in game that loads ChatRooms, against a ChatRoomsServer on loopback.
 */
public class ChatRoomsTest {

    /**
     * Set once in startServer and shared by all tests.
     */
    private static int port;
    private static Proc server;
    private final List<Proc> games = new ArrayList<Proc>();

    @BeforeClass
    public static void startServer() throws Exception {
        port = Proc.freePort();
        server = Proc.server(port, null, 10, "darn");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.kill();
        Proc.deleteServerFiles();
    }

    @After
    public void closeGames() {
        for (Proc game : games) {
            game.kill();
        }
    }

    /** Starts a game with a token and joins the chat room. */
    private Proc connected(String name) throws Exception {
        // The token gives the game a session. The game counts as connected once the welcome line
        // has printed, which carries the room name and the player's name.
        Proc game = Proc.game(name, "token-" + name);
        games.add(game);
        game.send("/CRconnect 127.0.0.1:" + port);
        game.await("Welcome to Test Room " + name + "!");
        return game;
    }

    @Test
    public void connectJoinsTheRoom() throws Exception {
        // Without an access token, the session is refused before any connection is made. With a
        // token, a missing address prints the usage line, and a port where nothing listens prints
        // the connect error.
        Proc noSession = Proc.game("Nemo");
        games.add(noSession);
        noSession.send("/CRconnect 127.0.0.1:" + port);
        noSession.await("\u00a7cInvalid Minecraft Session.");

        Proc alice = Proc.game("Alice", "token");
        games.add(alice);
        alice.send("/CRconnect");
        alice.await("\u00a7c/CRconnect <IP>:<PORT>");
        int closed = Proc.freePort();
        alice.send("/CRconnect 127.0.0.1:" + closed);
        alice.await("Cannot connect to: 127.0.0.1:" + closed);
        alice.send("/CRconnect 127.0.0.1:" + port);
        alice.await("Welcome to Test Room Alice!");
        connected("Bob");
        // The mod shows server text with Minecraft's § colour codes in place of the & codes the
        // server sends.
        alice.await("\u00a7eBob has connected");
    }

    @Test
    public void messageReachesEveryPlayerFiltered() throws Exception {
        // /CR before connecting is refused with an error.
        Proc carl = Proc.game("Carl", "token");
        games.add(carl);
        carl.send("/CR hi");
        carl.await("\u00a7cYou are not connected to a server");

        Proc dora = connected("Dora");
        Proc emil = connected("Emil");
        // The filtered message also comes back to its sender and ends in a space.
        dora.send("/CR darn this works");
        emil.await("\u00a7f<\u00a7fDora> beep this works ");
        dora.await("\u00a7f<\u00a7fDora> beep this works ");
    }

    @Test
    public void titleCommandSetsTheTitle() throws Exception {
        Proc fay = connected("Fay");
        // A title with spaces has its own error. "&6" alone and a missing argument each print the
        // usage line, which the final count of two checks.
        fay.send("/CRtitle a b");
        fay.await("\u00a7cTitles cannot contain spaces");
        fay.send("/CRtitle &6");
        fay.send("/CRtitle");
        fay.send("/CRtitle &6Hero");
        fay.await("Fay \u00a7eupdated their title to: \u00a76Hero");
        fay.send("/CR hi");
        fay.await("\u00a7f<\u00a76Hero \u00a7fFay> hi ");
        assertEquals(2, Collections.frequency(fay.lines, "\u00a7c/CRtitle[Title]"));
    }

    @Test
    public void boundChatGoesToTheRoom() throws Exception {
        Proc gus = connected("Gus");
        // With no argument the command prints the current binding, false at first, and plain chat
        // stays in the game.
        gus.send("/CRBindChatToServer");
        gus.await("Chat binding is currently set to: false");
        gus.send("game chat");
        gus.await("<Gus> game chat");
        // An argument that is neither true nor false, such as maybe, prints the usage.
        gus.send("/CRBindChatToServer maybe");
        gus.await("\u00a7cThis command can be used to make everything you type in the chat shared with the server you are connected to: /CRBindChatToServer [True/False]");
        gus.send("/CRBindChatToServer true");
        gus.await("Chat binding has been updated to: true");
        // While bound, the player's own chat is kept out of the game and sent to the room. Chat
        // from another player, here Gustav, stays game chat and is not forwarded.
        gus.send("[from Gustav] hi Gus");
        gus.send("room chat");
        gus.await("\u00a7f<\u00a7fGus> room chat");
        assertFalse(gus.has("<Gus> room chat"));
        assertTrue(gus.has("<Gustav> hi Gus"));
        assertFalse(gus.has("\u00a7f<\u00a7fGus> hi Gus"));
        // Unbinding returns typed chat to the game.
        gus.send("/CRBindChatToServer false");
        gus.send("game again");
        gus.await("<Gus> game again");
    }

    @Test
    public void disconnectLeavesTheRoom() throws Exception {
        Proc hal = connected("Hal");
        Proc ida = connected("Ida");
        hal.send("/CRdisconnect");
        hal.await("\u00a7eDisconnected from server.");
        ida.await("\u00a7eHal has disconnected");
    }

    @Test
    public void yKeyOpensTheChatBoxWithTheRoomCommand() throws Exception {
        Proc jon = connected("Jon");
        // Pressing Y opens the chat box prefilled with "/CR ". The game appends the next typed
        // line and runs the result, so hello goes to the room.
        jon.send("[Y]");
        jon.await("[chat box] /CR ");
        jon.send("hello");
        jon.await("\u00a7f<\u00a7fJon> hello ");
    }

    @Test
    public void leavingTheWorldClosesTheConnection() throws Exception {
        Proc kay = connected("Kay");
        // Leaving the world posts a logged-out event, and the game prints EXIT. After that, /CR no
        // longer finds a connection.
        kay.send("[leave]");
        kay.await("EXIT");
        kay.send("/CR still there?");
        kay.await("\u00a7cYou are not connected to a server");
    }

    @Test
    public void closingTheGameTellsTheRoom() throws Exception {
        Proc lea = connected("Lea");
        Proc max = connected("Max");
        // Ending standard input makes the game call System.exit, and the room must still learn
        // that Lea has left.
        lea.closeInput();
        assertTrue(lea.process.waitFor(10, TimeUnit.SECONDS));
        max.await("\u00a7eLea has disconnected");
    }
}
