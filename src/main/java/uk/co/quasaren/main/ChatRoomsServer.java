/*
 * Standalone chat server started from main. The constructor starts a command reader, looks up the
 * external IP, writes a default config if none exists and reads its settings by line order. It
 * then starts and binds a KryoNet server whose listener passes each PacketBase to handleServer
 * with INSTANCE and counts connections. Static helpers broadcast messages and keep one title file
 * per user beside the code location, using the static server set by the constructor.
 */
package uk.co.quasaren.main;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Scanner;

import uk.co.quasaren.init.DataRegistry;
import uk.co.quasaren.packet.PacketBase;
import uk.co.quasaren.packet.PacketMessage;

public class ChatRoomsServer {

    /**
     * Keyed by KryoNet connection ID. sendMessage(Connection, String) reads the username from
     * here, so an entry must exist for that connection first.
     */
    public static HashMap<Integer, User> users = new HashMap<Integer, User>();
    public static Server server;
    /**
     * Assigned only after a successful bind, just before the listener that uses it is added.
     */
    public static ChatRoomsServer INSTANCE;
    /**
     * These defaults are replaced by the config file's values when it is read.
     */
    public String SERVER_NAME = "A Northwind Chatroom";
    public int SERVER_PORT = 8000;
    public boolean SERVER_REQUIRES_PASSWORD = true;
    public String SERVER_PASSWORD = "123";
    public int SERVER_MAX_CONNECTIONS = 10;
    /**
     * An empty array means no words are filtered.
     */
    public String[] SERVER_CHAT_FILTER = new String[0];
    public String SERVER_CHAT_FILTER_WORD = "yadda";
    /**
     * Counts open connections; the disconnect handler never lets it drop below zero.
     */
    public int connectedUsers = 0;

    /**
     * This constructor is where the server starts.
     */
    public ChatRoomsServer(String[] args) {

        //The Server Command manager.
        if (args.length >= 1) {
            // With "-nogui", a background thread feeds each console line to ServerCommandManager
            // forever. Any other first argument, or none, opens a ServerWindow instead.
            if (args[0].equals("-nogui")) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Scanner s = new Scanner(System.in);
                        while (true) {
                            ServerCommandManager.processCommand(s.nextLine());
                        }
                    }

                }).start();
            } else {
                new ServerWindow();
            }
        } else {
            new ServerWindow();
        }

        // Queries an external IP-lookup service. If any step fails, externalIP stays null and only
        // the connect hint printed after binding is skipped.
        URL externalIPService = null;
        try {
            externalIPService = new URL("http://checkip.amazonaws.com");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        BufferedReader in = null;
        try {
            if (externalIPService != null)
                in = new BufferedReader(new InputStreamReader(externalIPService.openStream()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        String externalIP = null;
        try {
            if (in != null) {
                externalIP = in.readLine();
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        //From here on the code creates the config file

        String path = this.getClass().getProtectionDomain().getCodeSource().getLocation().getPath();
        // Keeps the directory of the code location including the trailing slash, then URL-decodes
        // it, so "/srv/My%20Server/cr.jar" becomes "/srv/My Server/".
        path = (path.substring(0, path.lastIndexOf("/") + 1));

        String decodedPath = path;
        try {
            decodedPath = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        File file = new File(decodedPath + "/CRConfig.cfg");
        try {
            // An existing config is never overwritten. The lines written here must stay in the
            // order the reads below expect, since getConfigLine matches by position, not by label,
            // and skips '#' lines.
            if (!file.exists()) {

                FileWriter writer = new FileWriter(file);

                writer.write("Server Name:" + SERVER_NAME + "\n");
                writer.write("Server Port:" + SERVER_PORT + "\n");
                writer.write("Requires Password:false" + "\n");
                writer.write("Server Password:" + "\n");
                writer.write("Max Connections:" + SERVER_MAX_CONNECTIONS + "\n");
                writer.write("#Banned Words Should be separated with a comma like so:Hello,These,Are,Banned,Words\n");
                writer.write("Chat Filter Banned Words:\n"); //No words by default
                writer.write("#This word will be put in place of all banned words.\n");
                writer.write("Chat Filter Replacement Word:yadda\n"); //Default value

                writer.close();

                System.out.println("Server config file missing.");
                System.out.println("Generating Server Config " + file.getName());

            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // Each value is whatever follows the first ':' on the next non-comment line, so
            // "Server Port:8000" gives "8000".
            SERVER_NAME = getConfigLine(reader);
            SERVER_PORT = Integer.parseInt(getConfigLine(reader));
            // Boolean.parseBoolean gives true only for "true" in any case; anything else leaves
            // SERVER_REQUIRES_PASSWORD false.
            SERVER_REQUIRES_PASSWORD = Boolean.parseBoolean(getConfigLine(reader));
            SERVER_PASSWORD = getConfigLine(reader);
            SERVER_MAX_CONNECTIONS = Integer.parseInt(getConfigLine(reader));
            String chatFilter = getConfigLine(reader);
            // An empty value, a lone space or a lone comma keeps the empty filter. Otherwise
            // "foo,bar" becomes ["foo", "bar"].
            if (!chatFilter.equals(" ") && !chatFilter.equals(",") && chatFilter.length() >= 1)
                SERVER_CHAT_FILTER = chatFilter.split(",");
            SERVER_CHAT_FILTER_WORD = getConfigLine(reader);
            reader.close();


        } catch (IOException e) {
            e.printStackTrace();
        }

        server = new Server();
        // Packet classes are registered before start and bind, through the same DataRegistry call
        // the client uses. The same port serves TCP and UDP.
        DataRegistry.registerData(server);
        server.start();
        System.out.println("Starting Server on Port: " + SERVER_PORT);
        try {
            server.bind(SERVER_PORT, SERVER_PORT);
        } catch (IOException e) {
            System.out.println("Cannot start server on port: " + SERVER_PORT);
            e.printStackTrace();
            // On a bind failure the constructor returns before INSTANCE and the listener are set,
            // so no packets are handled.
            return;
        }
        if (externalIP != null) {
            System.out.println("Users can connect via: " + externalIP + ":" + SERVER_PORT);
            System.out.println("Or a local connection can be made with: localhost:" + SERVER_PORT);
        }

        System.out.println("Server Running, waiting for connections...");

        INSTANCE = this;
        server.addListener(new Listener() {

            @Override
            public void received(Connection connection, Object object) {
                if (object instanceof PacketBase) {
                    PacketBase packet = (PacketBase) object;
                    packet.handleServer(connection, INSTANCE);
                }
            }

            @Override
            public void connected(Connection connection) {
                connectedUsers++;
                System.out.println("User connected from: " + connection.getRemoteAddressTCP());
                super.connected(connection);
            }

            @Override
            public void disconnected(Connection connection) {
                if (connectedUsers > 0)
                    connectedUsers--;
                super.disconnected(connection);
            }
        });

        // On JVM exit, all clients get a notice coloured by the &e code.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                sendMessage("&eServer has Shutdown.");
            }
        });
    }

    public static void main(String[] args) {
        new ChatRoomsServer(args);
    }

    /**
     * Broadcasts the raw text with its '&' codes. The console copy strips '&' plus any listed code
     * character, case-insensitively, so "&eServer has Shutdown." prints as "Server has Shutdown.".
     */
    public static void sendMessage(String s) {
        server.sendToAllTCP(new PacketMessage(s));
        String[] chars = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f", "l", "m", "n", "o", "r"};
        String toConsole = s;
        for (int i = 0; i < chars.length; i++)
            toConsole = toConsole.replaceAll("(?i)&" + chars[i], "");
        System.out.println(toConsole);
    }

    /**
     * Sends to one connection and logs the message with that connection's username from users.
     */
    public static void sendMessage(Connection con, String s) {
        server.sendToTCP(con.getID(), new PacketMessage(s));
        System.out.println("Server > " + users.get(con.getID()).getUsername() + ": " + s);
    }

    /**
     * @param r The Buffered reader to read the line
     * @return The line without any indicators. (skips lines beginning with " # ")
     */
    public String getConfigLine(BufferedReader r) {
        // This default is returned only if readLine throws.
        String s = SERVER_NAME;
        try {
            s = r.readLine();
            while (s.startsWith("#"))
                s = r.readLine();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // A line without ':' is returned whole, since indexOf gives -1 and the substring starts at
        // 0.
        return s.substring(s.indexOf(":") + 1);
    }

    /**
     * Returns the first line of "<username>.dat" in the User Info folder, creating the folder if
     * needed. It returns null when the file is absent, the name resolves outside the folder or
     * reading fails.
     */
    public static String getUserTitle(String username) {
        String path = ChatRoomsServer.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        path = (path.substring(0, path.lastIndexOf("/") + 1));

        String decodedPath = path;
        try {
            decodedPath = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        File file = new File(decodedPath + "/User Info");
        if (!file.exists())
            file.mkdirs();

        try {
            File userFile = resolveUserFile(file, username);
            if (userFile == null || !userFile.exists()) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new FileReader(userFile));

            try {
                String title = reader.readLine();
                reader.close();
                return title;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Overwrites "<username>.dat" with the title. A name that resolves outside the User Info
     * folder, or a write failure, only prints a notice.
     */
    public static void setUserTitle(String username, String title) {
        String path = ChatRoomsServer.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        path = (path.substring(0, path.lastIndexOf("/") + 1));

        String decodedPath = path;
        try {
            decodedPath = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        File file = new File(decodedPath + "/User Info");
        if (!file.exists())
            file.mkdirs();
        try {
            File userFile = resolveUserFile(file, username);
            if (userFile == null) {
                System.out.println("Could not save Title for user " + username);
                return;
            }
            FileWriter writer = new FileWriter(userFile);
            writer.write(title);
            writer.close();
        } catch (IOException e) {
            System.out.println("Could not save Title for user " + username);
        }
    }

    /**
     * Canonicalizes both paths and accepts the file only if its parent is exactly the folder. A
     * name like "../x" or "a/b" gives null, as does any IOException.
     */
    private static File resolveUserFile(File dir, String username) {
        try {
            File base = dir.getCanonicalFile();
            File userFile = new File(base, username + ".dat").getCanonicalFile();
            if (!base.equals(userFile.getParentFile())) {
                return null;
            }
            return userFile;
        } catch (IOException e) {
            return null;
        }
    }

}
