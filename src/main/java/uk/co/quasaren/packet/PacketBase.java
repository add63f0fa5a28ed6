/*
 * Base packet type whose two handlers do nothing, so a subclass overrides only the side it uses.
 */
package uk.co.quasaren.packet;

import com.esotericsoftware.kryonet.Connection;

import uk.co.quasaren.main.ChatRooms;
import uk.co.quasaren.main.ChatRoomsServer;

public class PacketBase {

	public void handleClient(Connection c, ChatRooms client){}
	public void handleServer(Connection c, ChatRoomsServer server){}
	
}
