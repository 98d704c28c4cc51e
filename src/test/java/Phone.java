import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;

/**
 * Starts GameMIDlet once in MicroEmulator (no window), connected to this test's server socket;
 * every test starts with no screen and no notice.
 */
public class Phone {
    static DataInputStream fromClient;
    static DataOutputStream toClient;

    @Before
    public void reset() throws Exception {
        start();
        ScreenManager.getInstance().reset();
    }

    static synchronized void start() throws Exception {
        if (toClient != null) {
            return;
        }
        ServerSocket server = new ServerSocket(0);
        System.setProperty("server", "localhost:" + server.getLocalPort());
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"});
        Socket client = server.accept();
        client.setSoTimeout(5000);
        fromClient = new DataInputStream(client.getInputStream());
        toClient = new DataOutputStream(client.getOutputStream());
    }

    /** A payload as the server writes it: Byte, Short, Integer, Long, Boolean, String (UTF), byte[] (int length first). */
    static byte[] payload(Object... fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Object f : fields) {
            if (f instanceof Byte) out.writeByte((Byte) f);
            else if (f instanceof Short) out.writeShort((Short) f);
            else if (f instanceof Integer) out.writeInt((Integer) f);
            else if (f instanceof Long) out.writeLong((Long) f);
            else if (f instanceof Boolean) out.writeBoolean((Boolean) f);
            else if (f instanceof String) out.writeUTF((String) f);
            else {
                out.writeInt(((byte[]) f).length);
                out.write((byte[]) f);
            }
        }
        return bytes.toByteArray();
    }

    /** Hands one message to a new ActionHandler, as the MIDlet's reader does. */
    static void handle(int type, Object... fields) throws IOException {
        new ActionHandler().handle(new Message(type, payload(fields)));
    }

    static Displayable waitFor(Predicate<Displayable> shown) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Displayable current = ScreenManager.getInstance().display.getCurrent();
            if (current != null && shown.test(current)) {
                return current;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + ScreenManager.getInstance().display.getCurrent());
    }

    static Alert waitForNotice(String text) throws InterruptedException {
        return (Alert) waitFor(d -> d instanceof Alert && ((Alert) d).getString().equals(text));
    }

    /** The next frame the client sent is this one. */
    static void assertSent(int type, byte[] payload) throws IOException {
        assertEquals(type, fromClient.readByte());
        byte[] sent = new byte[fromClient.readInt()];
        fromClient.readFully(sent);
        assertArrayEquals(payload, sent);
    }

    /** Presses the command of that label on the screen shown, as the phone's soft key would. */
    static void press(String label) throws Exception {
        Displayable shown = waitFor(d -> true);
        java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (java.util.Vector<?>) commands.invoke(shown)) {
            if (((javax.microedition.lcdui.Command) c).getLabel().equals(label)) {
                org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction((javax.microedition.lcdui.Command) c, shown);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + shown);
    }

    /** A value the header shows now, by its label: "Tiền", "Điểm" or "Túi". */
    static long shown(String label) throws Exception {
        String text = "header " + System.nanoTime();
        handle(97, text);
        String header = waitForNotice(text).getTicker().getString();
        return Long.parseLong(header.replaceAll(".*" + label + ": (-?\\d+).*", "$1"));
    }

    /** A PNG of one color. */
    static byte[] png(int rgb, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) for (int y = 0; y < size; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** The color at (x, y) of a painted image. */
    static int pixel(javax.microedition.lcdui.Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
