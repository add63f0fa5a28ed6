/*
 * Handles a client leaving: a connection with no User is simply closed, while a known user is
 * announced to everyone, removed from the user map by connection id, and then closed.
 */
package uk.co.quasaren.packet;

import com.esotericsoftware.kryonet.Connection;

import uk.co.quasaren.main.ChatRooms;
import uk.co.quasaren.main.ChatRoomsServer;
import uk.co.quasaren.main.User;

public class PacketDisconnect extends PacketBase {
	
	@Override
	public void handleClient(Connection c, ChatRooms client) {
		
	}

	@Override
	public void handleServer(Connection c, ChatRoomsServer server) {
		User user = ChatRoomsServer.users.get(c.getID());
		if (user == null) {
			c.close();
			return;
		}
		ChatRoomsServer.sendMessage("&e" + user.getUsername() + " has disconnected");
		ChatRoomsServer.users.remove(Integer.valueOf(c.getID()));
		c.close();
	}

}
