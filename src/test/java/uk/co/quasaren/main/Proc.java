package uk.co.quasaren.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import checkip.CheckIpServer;

/**
 * The server or the stand-in game, started in a JVM of its own as its users start it, with its standard input and output.
 * Every JVM points the server's external-address request at the stand-in service on loopback.
 */
public class Proc extends Lines {

    private static int checkIpPort;
    final Process process;
    private final PrintStream in;

    Proc(String... args) throws IOException {
        List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-Dfile.encoding=UTF-8", "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + checkIpPort(),
                "-cp", System.getProperty("java.class.path")));
        command.addAll(Arrays.asList(args));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        in = new PrintStream(process.getOutputStream(), true, "UTF-8");
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        Thread reader = new Thread() {
            @Override
            public void run() {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        lines.add(line);
                    }
                } catch (IOException e) {
                    // the process has ended
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    static synchronized int checkIpPort() throws IOException {
        if (checkIpPort == 0) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            checkIpPort = CheckIpServer.start(0);
            System.setProperty("http.proxyPort", String.valueOf(checkIpPort));
        }
        return checkIpPort;
    }

    static int freePort() throws IOException {
        ServerSocket s = new ServerSocket(0);
        s.close();
        return s.getLocalPort();
    }

    /** Where the server keeps CRConfig.cfg and "User Info": beside its classes. */
    static File serverDir() throws Exception {
        return new File(ChatRoomsServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    static void writeConfig(int port, String password, int maxConnections, String bannedWords) throws Exception {
        FileWriter w = new FileWriter(new File(serverDir(), "CRConfig.cfg"));
        w.write("Server Name:Test Room\nServer Port:" + port + "\nRequires Password:" + (password != null) + "\nServer Password:"
                + password + "\nMax Connections:" + maxConnections + "\n#Banned words\nChat Filter Banned Words:" + bannedWords
                + "\n#Replacement\nChat Filter Replacement Word:beep\n");
        w.close();
    }

    /** Starts the server with -nogui on that config and waits until it runs. */
    static Proc server(int port, String password, int maxConnections, String bannedWords) throws Exception {
        writeConfig(port, password, maxConnections, bannedWords);
        Proc server = new Proc(ChatRoomsServer.class.getName(), "-nogui");
        server.await("Server Running, waiting for connections...");
        return server;
    }

    /** Starts the stand-in game with the mod, as that player. */
    static Proc game(String... playerAndToken) throws IOException {
        List<String> args = new ArrayList<String>(Arrays.asList("net.minecraft.client.main.Main", ChatRooms.class.getName()));
        args.addAll(Arrays.asList(playerAndToken));
        return new Proc(args.toArray(new String[0]));
    }

    static void deleteServerFiles() throws Exception {
        new File(serverDir(), "CRConfig.cfg").delete();
        File[] users = new File(serverDir(), "User Info").listFiles();
        for (File f : users == null ? new File[0] : users) {
            f.delete();
        }
    }

    /** Types a line. */
    public void send(String line) {
        in.println(line);
    }

    /** Ends standard input. */
    public void closeInput() {
        in.close();
    }

    public void kill() {
        process.destroy();
    }
}
