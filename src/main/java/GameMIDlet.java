import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: connects to the server (system property "server", default localhost:7000) and hands
 * every frame to one ActionHandler. A frame is the type as one byte, the payload length as an int,
 * then the payload.
 */
public class GameMIDlet extends MIDlet implements Runnable {
    private static DataOutputStream out;

    protected void startApp() {
        ScreenManager.getInstance().display = Display.getDisplay(this);
        new Thread(this).start();
    }

    public void run() {
        String server = System.getProperty("server");
        MessageHandler handler = new ActionHandler();
        try {
            StreamConnection connection = (StreamConnection) Connector.open("socket://" + (server == null ? "localhost:7000" : server));
            out = connection.openDataOutputStream();
            DataInputStream in = connection.openDataInputStream();
            while (true) {
                int type = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                handler.handle(new Message(type, payload));
            }
        } catch (IOException e) {
            ScreenManager.getInstance().show("Mất kết nối: " + e);
        }
    }

    static synchronized void send(int type, byte[] payload) {
        try {
            out.writeByte(type);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        } catch (IOException ignored) {
            // The reader finds the broken connection and says so.
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
