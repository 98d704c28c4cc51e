/*
 * Rebuilds the friends list from slot 0 to slot 3, each slot in arrival order, putting "* " before
 * rows whose slot NotificationManager has raised.
 */
import java.util.Vector;

import javax.microedition.lcdui.List;

/** The friends list: one row per invitation of every slot, marked when its slot is raised. */
public class SocialManager extends List {
    private static SocialManager instance;

    private SocialManager() {
        super("Bạn bè", IMPLICIT);
    }

    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    public void refresh() {
        deleteAll();
        for (int slot = 0; slot < 4; slot++) {
            Vector invitations = InvitationManager.getInstance().slots[slot];
            for (int i = 0; i < invitations.size(); i++) {
                Invitation invitation = (Invitation) invitations.elementAt(i);
                append((NotificationManager.getInstance().raised[slot] ? "* " : "") + invitation.name + ": " + invitation.message, null);
            }
        }
        // display, not show: while a notice is up the list only becomes the pending screen and
        // appears once the notice is dismissed.
        ScreenManager.getInstance().display(this);
    }
}
