/*
 * Handles a client's join request on the server. It rejects a client whose version differs, then
 * checks the password if the server needs one, and finally registers the connection as a User and
 * greets it. Each refusal sends a message over TCP before closing the connection, so the client is
 * told why it was dropped.
 */
package uk.co.quasaren.packet;

import com.esotericsoftware.kryonet.Connection;

import uk.co.quasaren.data.ChatroomsData;
import uk.co.quasaren.main.ChatRooms;
import uk.co.quasaren.main.ChatRoomsServer;
import uk.co.quasaren.main.User;

public class PacketConnect extends PacketBase {

	private String username;
	private String password;

	private String version;

	/**
	 * The empty constructor lets the serializer create the packet before filling in its fields.
	 */
	public PacketConnect() {

	}

	public PacketConnect(String user, String pass, String version) {
		this.password = pass;
		this.username = user;
		this.version = version;
	}

	@Override
	public void handleClient(Connection c, ChatRooms client) {

	}

	@Override
	public void handleServer(Connection c, ChatRoomsServer server) {

		// Calling equals on the server's constant means a missing version is refused instead of
		// throwing.
		if (!ChatroomsData.VERSION.equals(getVersion())) {
			ChatRoomsServer.server.sendToTCP(c.getID(), new PacketMessage("&cYou need Chatrooms version: " + ChatroomsData.VERSION + " in order "
					+ "to connect"));
			c.close();
			return;
		}

		if (server.SERVER_REQUIRES_PASSWORD) {
			// A null password from the client fails this check.
			if (server.SERVER_PASSWORD.equals(getPassword())) {
				addUser(c, server);
			} else {
				ChatRoomsServer.server.sendToTCP(c.getID(), new PacketMessage("&cIncorrect password"));
				c.close();
			}

		} else {
			addUser(c, server);
		}

	}

	public void addUser(Connection c, ChatRoomsServer server) {
		
		// connectedUsers already counts this connection
		if(server.connectedUsers > server.SERVER_MAX_CONNECTIONS){
			// With a limit of 10 and connectedUsers at 11, the join is refused and the message
			// reads "[10/10]".
			ChatRoomsServer.server.sendToTCP(c.getID(), new PacketMessage("Sorry the server is full [" + (server.connectedUsers - 1) + "/" + server.SERVER_MAX_CONNECTIONS + "]"));
			c.close();
			return;
		}
		
		User user = new User();
		user.setConnection(c);
		user.setUsername(getUsername());

		// Keyed by connection id, which the other packet handlers use to find the sender.
		ChatRoomsServer.users.put(c.getID(), user);
		
		ChatRoomsServer.server.sendToTCP(c.getID(), new PacketMessage("Welcome to " + server.SERVER_NAME + " " + getUsername() + "!"));
		// Only the other clients get this notice; the newcomer got the welcome above.
		ChatRoomsServer.server.sendToAllExceptTCP(c.getID(), new PacketMessage("&e" + getUsername() + " has connected"));
		System.out.println("&eUser " + getUsername() + " has connected");
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public String getVersion() {
		return version;
	}

}
