/** Raises a slot's notification: a notice with the newest invitation of that slot. */
public class NotificationManager {
    private static NotificationManager instance;

    public boolean[] raised = new boolean[4];

    public static NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    public void show(int slot, boolean on) {
        raised[slot] = on;
        if (on) {
            Invitation invitation = (Invitation) InvitationManager.getInstance().slots[slot].lastElement();
            ScreenManager.getInstance().show(invitation.name + ": " + invitation.message);
        }
    }
}
