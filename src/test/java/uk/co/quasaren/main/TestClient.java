/*
 * A bare KryoNet client used by the server tests. It registers the same packet classes as the mod
 * through DataRegistry and keeps the text of each PacketMessage it receives, in order, in lines.
 * join sends a PacketConnect with the current version, and joined also waits for the room's
 * welcome line.
 */
package uk.co.quasaren.main;

import java.io.IOException;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import uk.co.quasaren.data.ChatroomsData;
import uk.co.quasaren.init.DataRegistry;
import uk.co.quasaren.packet.PacketConnect;
import uk.co.quasaren.packet.PacketMessage;

/**
 * A KryoNet client on loopback that keeps the messages the server sends it.
 */
public class TestClient extends Lines {

    final Client client = new Client();

    TestClient(int port) throws IOException {
        DataRegistry.registerData(client);
        client.addListener(new Listener() {
            @Override
            public void received(Connection c, Object o) {
                if (o instanceof PacketMessage) {
                    lines.add(((PacketMessage) o).getMessage());
                }
            }
        });
        client.start();
        // Uses the same port for TCP and UDP and waits up to 5 seconds. The packet classes are
        // registered before this, so that the first packet can be serialised.
        client.connect(5000, "127.0.0.1", port, port);
    }

    static TestClient join(int port, String name, String password) throws Exception {
        TestClient c = new TestClient(port);
        c.client.sendTCP(new PacketConnect(name, password, ChatroomsData.VERSION));
        return c;
    }

    static TestClient joined(int port, String name, String password) throws Exception {
        TestClient c = join(port, name, password);
        c.await("Welcome to Test Room " + name + "!");
        return c;
    }

    void send(Object packet) {
        client.sendTCP(packet);
    }

    /**
     * Polls for up to 15 seconds until the server closes the connection, then fails if it is still
     * open.
     */
    void awaitClosed() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; client.isConnected() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        org.junit.Assert.assertFalse("still connected", client.isConnected());
    }
}
