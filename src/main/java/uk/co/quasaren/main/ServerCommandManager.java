/*
 * Parses one console command by splitting it on single spaces and acting on the first word: /say
 * broadcasts the remaining words, /kick disconnects the first user whose name matches, and /stop
 * ends the process.
 */
package uk.co.quasaren.main;

public class ServerCommandManager {
	public static void processCommand(String command){
		String[] args = command.split(" ");
		String commandStart = args[0];

		if(commandStart.equals("/say")){
			StringBuilder b = new StringBuilder();
			for(int i = 1; i < args.length; i++){
				// Every word gets a trailing space, so "/say hi all" broadcasts "<&6Server&f> hi
				// all " with one space at the end.
				b.append(args[i] + " ");
			}
			
			ChatRoomsServer.sendMessage("<&6Server&f> " + b.toString());
		}else if(commandStart.equalsIgnoreCase("/kick")){
			if(args.length > 1){
				for(int id : ChatRoomsServer.users.keySet()){
					User user = ChatRoomsServer.users.get(id);
					if(user.getUsername().equalsIgnoreCase(args[1])){
						ChatRoomsServer.sendMessage(user.getConnection(), "&eYou have been kicked from the server.");
						// The map is changed while its key set is being looped over, so the method
						// returns straight after instead of going on with the loop.
						ChatRoomsServer.users.remove(Integer.valueOf(user.getConnection().getID()));
						user.getConnection().close();
						return;
					}
				}
				
				// Reached only when no name matches; "/kick" with no name prints nothing at all.
				System.out.println("User " + args[1] + " not found");
			}
		}else if(commandStart.equalsIgnoreCase("/stop")){
			System.exit(0);
		}
	}
}
