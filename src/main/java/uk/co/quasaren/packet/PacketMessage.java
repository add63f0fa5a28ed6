/*
 * Carries one chat line. On the server it filters the text, adds the sender's title and name,
 * sends the line to every TCP client including the sender, and prints a copy with the codes
 * removed to the console; on the client it passes the text to Functions.addMessageToChat by
 * reflection.
 */
package uk.co.quasaren.packet;

import com.esotericsoftware.kryonet.Connection;

import uk.co.quasaren.functions.Functions;
import uk.co.quasaren.functions.Reflection;
import uk.co.quasaren.main.ChatRooms;
import uk.co.quasaren.main.ChatRoomsServer;
import uk.co.quasaren.main.User;

public class PacketMessage extends PacketBase {

	private String message;

	public PacketMessage() {

	}
	
	public PacketMessage(String message) {
		setMessage(message);
	}

	@Override
	public void handleClient(Connection c, ChatRooms client) {
		Reflection.invokeStaticMethod(Reflection.getStaticMethod(Functions.class, "addMessageToChat", String.class),
				message);
	}

	@Override
	public void handleServer(Connection c, ChatRoomsServer server) {
		
		User user = ChatRoomsServer.users.get(c.getID());
		if (user == null || message == null) {
			return;
		}
		
		if(server.SERVER_CHAT_FILTER.length > 0){
			for(String s : server.SERVER_CHAT_FILTER){
				// Each filter entry is used as a case-insensitive regex between word boundaries,
				// so with "dog" and "***", "Dog dogs" becomes "*** dogs".
				message = message.replaceAll("(?i)\\b" + s + "\\b", server.SERVER_CHAT_FILTER_WORD);
			}
		}
		
		String title = user.getTitle();
		String titleToUse = title == null ? "" : title + " ";
		
		ChatRoomsServer.server.sendToAllTCP(
				new PacketMessage("&f<" + titleToUse + "&f" + user.getUsername() + "> " + message));

		String[] chars = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f", "l", "m",
				"n", "o", "r" };

		// Strip colour/format codes before printing to the console
		String toConsole = "<" + user.getUsername() + "> " + message;
		for (int i = 0; i < chars.length; i++) {
			// Removes & followed by one of these characters in either case, so "&6Bob" prints as
			// "Bob" while "&x" stays as it is.
			toConsole = toConsole.replaceAll("(?i)&" + chars[i], "");
		}

		System.out.println(toConsole);
	}

	public String getMessage() {
		return message;
	}

	private void setMessage(String message) {
		this.message = message;
	}

}
