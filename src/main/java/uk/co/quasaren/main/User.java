package uk.co.quasaren.main;

import com.esotericsoftware.kryonet.Connection;

/**
 * A user that has joined the server. Their title is kept in the user's file (see ChatRoomsServer.getUserTitle),
 * so that it stays theirs when they join again.
 */
public class User {

    private String username;
    private Connection connection;
    private String title;

    public String getUsername() {
        return username;
    }

    /**
     * Sets the username, and reads back the title saved for that user.
     */
    public void setUsername(String username) {
        this.username = username;
        this.title = ChatRoomsServer.getUserTitle(username);
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sets the title, and saves it for the user.
     */
    public void setTitle(String title) {
        this.title = title;
        ChatRoomsServer.setUserTitle(username, title);
    }

}
