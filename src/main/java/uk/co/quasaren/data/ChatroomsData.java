package uk.co.quasaren.data;

public class ChatroomsData {

    /**
     * The Version of chatrooms for client and server to check against
     */
    public final static String VERSION = "0.0.2";

}
