import java.io.IOException;

/** A notice from the server: one text, shown. */
public class SystemHandler implements MessageHandler {
    public static SystemHandler instance = new SystemHandler();

    public void handle(Message msg) {
        try {
            ScreenManager.getInstance().show(msg.getStream().readUTF());
        } catch (IOException ignored) {
        }
    }
}
