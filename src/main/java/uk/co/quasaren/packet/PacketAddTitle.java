/*
 * Server-side handling of a request to change the sender's chat title; nothing happens on the
 * client side. The title is checked against a length limit that ignores colour codes, then stored
 * on the User and announced to everyone.
 */
package uk.co.quasaren.packet;

import com.esotericsoftware.kryonet.Connection;

import uk.co.quasaren.main.ChatRooms;
import uk.co.quasaren.main.ChatRoomsServer;
import uk.co.quasaren.main.User;

public class PacketAddTitle extends PacketBase {

	private String title;
	
	public PacketAddTitle(){
		
	}
	
	public PacketAddTitle(String title){
		setTitle(title);
	}
	
	@Override
	public void handleClient(Connection c, ChatRooms client) {
		
	}

	@Override
	public void handleServer(Connection c, ChatRoomsServer server) {
		User user = ChatRoomsServer.users.get(c.getID());
		if(user == null || title == null){
			return;
		}
		
		if(title.length() >= 1){
			if(title.replaceAll("&", "").length() <= 0){
				return;
			}
			
			// Each & is counted as starting a two-character code.
			int formattingCount = (title.length() - title.replace("&", "").length()) * 2;
			
			// For "&6Bob" the count is 2, so 5 - 2 = 3 < 16, and "6Bob" has 4 characters, not 1,
			// so it is accepted; "&a&b" is refused because "ab" has 2 characters, the same as its
			// number of &s.
			if((title.length() - formattingCount) < 16 && title.replaceAll("&", "").length() != (formattingCount / 2)){
				if(!title.contains("&")){
					// A title with no code at all is given a leading &f.
					title = "&f" + title;
				}
				
				String oldTitle = user.getTitle();
				// A previous title, if any, is put in front of the name in the announcement.
				String titleToUse = oldTitle == null ? "" : oldTitle + " &e";
				
				user.setTitle(title);
				
				ChatRoomsServer.sendMessage(titleToUse + user.getUsername() + " &eupdated their title to: " + title);
			}
		}
	}
	
	public String getTitle() {
		return title;
	}

	private void setTitle(String title) {
		this.title = title;
	}

}
