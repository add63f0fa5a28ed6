package uk.co.quasaren.main;

public class ServerCommandManager {
	public static void processCommand(String command){
		String[] args = command.split(" ");
		String commandStart = args[0];

		if(commandStart.equals("/say")){
			StringBuilder b = new StringBuilder();
			for(int i = 1; i < args.length; i++){
				b.append(args[i] + " ");
			}
			
			ChatRoomsServer.sendMessage("<&6Server&f> " + b.toString());
		}else if(commandStart.equalsIgnoreCase("/kick")){
			if(args.length > 1){
				for(int user : ChatRoomsServer.users.keySet()){
					User tempUser = ChatRoomsServer.users.get(user);
					if(tempUser.getUsername().equalsIgnoreCase(args[1])){
						ChatRoomsServer.sendMessage(tempUser.getConnection(), "&eYou have been kicked from the server.");
						ChatRoomsServer.users.remove(Integer.valueOf(tempUser.getConnection().getID()));
						tempUser.getConnection().close();
						return;
					}
				}
				
				System.out.println("User " + args[1] + " not found");
			}
		}else if(commandStart.equalsIgnoreCase("/stop")){
			System.exit(0);
		}
	}
}
