package uk.co.quasaren.init;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Server;

import uk.co.quasaren.packet.PacketAddTitle;
import uk.co.quasaren.packet.PacketBase;
import uk.co.quasaren.packet.PacketConnect;
import uk.co.quasaren.packet.PacketDisconnect;
import uk.co.quasaren.packet.PacketMessage;

public class DataRegistry {

    /**
     * Registers the packet classes with the Kryo instance of a Client or Server.
     *
     * @param o The Client or Server to register the packets for
     */
    public static void registerData(Object o) {

        Kryo k = null;

        if (o instanceof Client) {
            k = ((Client) o).getKryo();
        } else if (o instanceof Server) {
            k = ((Server) o).getKryo();
        }

        if (k == null) {
            System.out.println("Kryo instance is null");
            return;
        }

        k.register(PacketBase.class);
        k.register(PacketMessage.class);
        k.register(PacketConnect.class);
        k.register(PacketDisconnect.class);
        k.register(PacketAddTitle.class);

    }

}
