// Stand-in for the external-address service that ChatRoomsServer asks (http://checkip.amazonaws.com),
// which no machine here reaches: an HTTP server on loopback that answers each request with the caller's
// address as it sees it. The server is pointed at it as at a proxy:
// java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> -jar target/chatrooms-0.0.2.jar
// Argument: the port (0 or none: any free one). It prints the port it listens on.
package checkip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class CheckIpServer {

    /** Starts the service on loopback and gives back the port it listens on. */
    public static int start(int port) throws IOException {
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try (Socket s = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            // the request line and headers: every request gets the same kind of answer
                        }
                        String body = s.getInetAddress().getHostAddress() + "\n";
                        OutputStream out = s.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + body.length()
                                + "\r\nConnection: close\r\n\r\n" + body).getBytes("US-ASCII"));
                        out.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "checkip");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Answering on 127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }
}
