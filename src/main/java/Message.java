import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/** One frame from the server: its type and a stream over its payload. */
public class Message {
    public final int type;
    private final DataInputStream stream;

    public Message(int type, byte[] payload) {
        this.type = type;
        stream = new DataInputStream(new ByteArrayInputStream(payload));
    }

    /** The same stream every time: reads go on where the last one stopped. */
    public DataInputStream getStream() {
        return stream;
    }
}
