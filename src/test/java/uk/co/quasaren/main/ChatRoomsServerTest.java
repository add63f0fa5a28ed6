/*
 * End-to-end tests of ChatRoomsServer. Each test writes a CRConfig.cfg through Proc and starts the
 * server in its own JVM with -nogui; the window test starts it in this JVM instead. KryoNet
 * TestClients then connect on loopback, and the test waits for exact lines in the server's output
 * or in what the clients receive. Servers started through start are collected and killed after
 * each test, and the config and user files are deleted after the last test. Most tests take a free
 * port; the first-start test needs the default port 8000 to be free.
 */
package uk.co.quasaren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;

import uk.co.quasaren.packet.PacketAddTitle;
import uk.co.quasaren.packet.PacketConnect;
import uk.co.quasaren.packet.PacketDisconnect;
import uk.co.quasaren.packet.PacketMessage;

public class ChatRoomsServerTest {

    /**
     * Every server the current test started, so that stopServers can kill them. JUnit makes a new
     * instance for each test, so this list never carries servers over from an earlier test.
     */
    private final List<Proc> servers = new ArrayList<Proc>();

    /**
     * Writes the config, starts the server and waits for its running line (see Proc.server), then
     * records the server for cleanup.
     */
    private Proc start(int port, String password, int maxConnections, String bannedWords) throws Exception {
        Proc server = Proc.server(port, password, maxConnections, bannedWords);
        servers.add(server);
        return server;
    }

    @After
    public void stopServers() {
        for (Proc server : servers) {
            server.kill();
        }
    }

    @AfterClass
    public static void deleteServerFiles() throws Exception {
        Proc.deleteServerFiles();
    }

    @Test
    public void firstStartWritesDefaultConfigAndTellsAddress() throws Exception {
        // With no CRConfig.cfg the server writes its defaults, so it listens on 8000 and uses the
        // default room name. The address in the connect line comes from the loopback
        // CheckIpServer, which answers with the caller's address, 127.0.0.1.
        Proc.deleteServerFiles();
        Proc server = new Proc(ChatRoomsServer.class.getName(), "-nogui");
        servers.add(server);
        server.await("Server Running, waiting for connections...");
        assertTrue(server.has("Users can connect via: 127.0.0.1:8000"));
        assertEquals("Server Name:A Northwind Chatroom", Files.readAllLines(new File(Proc.serverDir(), "CRConfig.cfg").toPath()).get(0));

        // A second server on the same default config finds port 8000 held by the first and says
        // so. It is still added to servers so that it is killed even if it does not exit by
        // itself.
        Proc second = new Proc(ChatRoomsServer.class.getName(), "-nogui");
        servers.add(second);
        second.await("Cannot start server on port: 8000");
    }

    @Test
    public void joinChecksVersionAndPassword() throws Exception {
        int port = Proc.freePort();
        start(port, "secret", 10, "");

        // Built by hand because join always sends the current ChatroomsData.VERSION; an older
        // version is refused with the version the server needs.
        TestClient old = new TestClient(port);
        old.send(new PacketConnect("old", "secret", "0.0.1"));
        old.await("&cYou need Chatrooms version: 0.0.2 in order to connect");

        // A wrong password is refused and the connection closed, and alice, who joins later, never
        // sees the refused user announced.
        TestClient wrong = TestClient.join(port, "wrong", "guess");
        wrong.await("&cIncorrect password");
        wrong.awaitClosed();

        TestClient alice = TestClient.joined(port, "alice", "secret");
        TestClient.joined(port, "bob", "secret");
        alice.await("&ebob has connected");
        assertFalse(alice.has("&ewrong has connected"));
    }

    @Test
    public void maxConnectionsUsersCanJoinAndTheNextIsRefused() throws Exception {
        int port = Proc.freePort();
        // A null password writes Requires Password:false, and there is room for two users.
        start(port, null, 2, "");
        TestClient.joined(port, "alice", "");
        TestClient bob = TestClient.joined(port, "bob", "");

        // The third join is refused with the count [2/2] and then closed.
        TestClient carol = TestClient.join(port, "carol", "");
        carol.await("Sorry the server is full [2/2]");
        carol.awaitClosed();

        // Once bob's connection has closed, a new user fits again, so the count drops when a user
        // leaves.
        bob.send(new PacketDisconnect());
        bob.awaitClosed();
        TestClient.joined(port, "dave", "");
    }

    @Test
    public void chatReachesEveryJoinedUserWithBannedWordsReplaced() throws Exception {
        int port = Proc.freePort();
        Proc server = start(port, null, 10, "darn,heck");
        // This client connects but never sends PacketConnect, so its message must reach no one,
        // neither the clients nor the console.
        TestClient stranger = new TestClient(port);
        TestClient alice = TestClient.joined(port, "alice", "");
        TestClient bob = TestClient.joined(port, "bob", "");

        stranger.send(new PacketMessage("not joined"));
        // Banned words are matched as whole words regardless of case: DARN and heck become beep,
        // but heckle stays. Clients get the line with its & codes kept and a &f<&f...> prefix,
        // while the console prints it with the codes removed, so &c! becomes !.
        alice.send(new PacketMessage("DARN it, heckle heck &c!"));
        String line = "&f<&falice> beep it, heckle beep &c!";
        bob.await(line);
        alice.await(line);
        server.await("<alice> beep it, heckle beep !");
        assertFalse(bob.has("not joined") || server.has("not joined"));
    }

    @Test
    public void titleIsBroadcastAndKeptAcrossRejoinAndRestart() throws Exception {
        // Deletes the user files so that alice starts with no saved title.
        Proc.deleteServerFiles();
        int port = Proc.freePort();
        Proc server = start(port, null, 10, "");
        TestClient alice = TestClient.joined(port, "alice", "");
        TestClient bob = TestClient.joined(port, "bob", "");

        // The first title shows no old title before the name. "&6" alone and a 16-letter title are
        // expected to leave the title unchanged, so bob's next update still shows King as the old
        // title and &6Lord as the new one.
        alice.send(new PacketAddTitle("King"));
        bob.await("alice &eupdated their title to: &fKing");
        alice.send(new PacketAddTitle("&6"));
        alice.send(new PacketAddTitle("ABCDEFGHIJKLMNOP"));
        alice.send(new PacketAddTitle("&6Lord"));
        bob.await("&fKing &ealice &eupdated their title to: &6Lord");

        // The title is read back from alice's user file when she rejoins, and again after a new
        // server starts on the same port and files.
        alice.send(new PacketDisconnect());
        alice = TestClient.joined(port, "alice", "");
        alice.send(new PacketMessage("back"));
        bob.await("&f<&6Lord &falice> back");

        // The old process must have ended before the new server binds the same port.
        server.kill();
        server.process.waitFor(10, TimeUnit.SECONDS);
        start(port, null, 10, "");
        alice = TestClient.joined(port, "alice", "");
        alice.send(new PacketMessage("restarted"));
        alice.await("&f<&6Lord &falice> restarted");
    }

    @Test
    public void leaveTellsTheOthersAndRemovesTheUser() throws Exception {
        int port = Proc.freePort();
        Proc server = start(port, null, 10, "");
        TestClient alice = TestClient.joined(port, "alice", "");
        TestClient bob = TestClient.joined(port, "bob", "");

        // Once bob has left, the server no longer knows him, so kicking him finds no user.
        bob.send(new PacketDisconnect());
        alice.await("&ebob has disconnected");
        bob.awaitClosed();
        server.send("/kick bob");
        server.await("User bob not found");
    }

    @Test
    public void consoleCommandsSayKickAndStop() throws Exception {
        int port = Proc.freePort();
        Proc server = start(port, null, 10, "");
        TestClient alice = TestClient.joined(port, "alice", "");
        TestClient bob = TestClient.joined(port, "bob", "");

        // /say reaches clients with a &6Server prefix and a line ending in a space. /kick matches
        // names regardless of case (BOB kicks bob) and tells the user before closing the
        // connection. /stop tells the remaining clients and ends the process.
        server.send("/say hello all");
        alice.await("<&6Server&f> hello all ");
        server.send("/kick nobody");
        server.await("User nobody not found");
        server.send("/kick BOB");
        bob.await("&eYou have been kicked from the server.");
        bob.awaitClosed();

        server.send("/stop");
        alice.await("&eServer has Shutdown.");
        assertTrue(server.process.waitFor(10, TimeUnit.SECONDS));
    }

    /** Needs a display: the README's test command runs under xvfb-run. */
    @Test
    public void windowShowsWhatTheServerPrintsAndSendsCommands() throws Exception {
        // Runs the server in this JVM without -nogui so that its window opens. checkIpPort points
        // this JVM's external-address request at the loopback service before main runs.
        int port = Proc.freePort();
        Proc.checkIpPort();
        Proc.writeConfig(port, null, 10, "");
        // The server sends System.out and System.err into the window's text area, so both are
        // saved here and restored in finally.
        PrintStream out = System.out, err = System.err;
        Frame window = null;
        try {
            ChatRoomsServer.main(new String[0]);
            // The window is picked out from all open frames by its title.
            for (Frame f : Frame.getFrames()) {
                if ("Chatrooms server console".equals(f.getTitle())) {
                    window = f;
                }
            }
            JTextArea console = find(window, JTextArea.class);
            assertTrue(console.getText().contains("Users can connect via: 127.0.0.1:" + port + "\n"));
            assertTrue(console.getText().contains("Server Running, waiting for connections...\n"));

            TestClient alice = TestClient.joined(port, "alice", "");
            // Typing in the window's text field and clicking its button runs a console command, as
            // standard input does with -nogui.
            find(window, JTextField.class).setText("/say from the window");
            find(window, JButton.class).doClick();
            alice.await("<&6Server&f> from the window ");
            assertTrue(console.getText().contains("<Server> from the window \n"));
        } finally {
            System.setOut(out);
            System.setErr(err);
            // The server runs in this JVM, where kill cannot reach it, so it is stopped through
            // its static field.
            ChatRoomsServer.server.stop();
            if (window != null) {
                window.dispose();
            }
        }
    }

    /**
     * Searches the component tree depth first and returns the first component of that type, or
     * null when there is none.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
