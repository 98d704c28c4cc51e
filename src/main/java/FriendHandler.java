/** A text from the friends' side: shown like a system notice. */
public class FriendHandler {

    public static void handle(Message msg) {
        SystemHandler.instance.handle(msg);
    }
}
