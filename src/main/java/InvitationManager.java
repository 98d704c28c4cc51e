/*
 * Keeps invitations in four vectors indexed 0 to 3, each in arrival order so its last element is
 * the newest; add throws on any other slot.
 */
import java.util.Vector;

/** The invitations, in four slots. */
public class InvitationManager {
    private static InvitationManager instance;

    final Vector[] slots = {new Vector(), new Vector(), new Vector(), new Vector()};

    public static InvitationManager getInstance() {
        if (instance == null) {
            instance = new InvitationManager();
        }
        return instance;
    }

    public void add(Invitation invitation, int slot) {
        slots[slot].addElement(invitation);
    }
}
