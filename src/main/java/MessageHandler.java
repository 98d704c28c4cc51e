/**
 * Takes each frame the reader decodes, one call per frame.
 */
public interface MessageHandler {
    void handle(Message msg);
}
