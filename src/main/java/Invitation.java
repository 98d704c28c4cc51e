/**
 * An invitation: id, kind, the sender's name and the message shown after it.
 */
public class Invitation {
    public int id, kind;
    public String name, message;
}
