/*
 * Checks where invitations land in InvitationManager's slots and which notices they raise, and
 * that a friend-request notice makes the friends list wait until its OK.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class SocialTest extends Phone {
    private static final byte SOCIAL = 3;
    private final Vector[] slots = InvitationManager.getInstance().slots;

    @Test
    public void invitationGoesToSlot1WithANotice() throws Exception {
        Phone.handle(20, 4, "Lan", "mời bạn thăm nông trại");
        assertEquals(4, ((Invitation) slots[1].lastElement()).id);
        Phone.waitForNotice("Lan: mời bạn thăm nông trại");
    }

    @Test
    public void friendEntriesGoToTheirSlotsByStatus() throws Exception {
        int[] before = {slots[0].size(), slots[2].size(), slots[3].size()};
        // Four entries with statuses 2, 3, 4 and 7; slots 0, 2 and 3 must each gain exactly one.
        Phone.handle(98, SOCIAL, (byte) 85, (byte) 4,
                "An", 1, "chào", (byte) 2, "Bình", 2, "lấy trộm", (byte) 3, "Chi", 3, "hỏi thăm", (byte) 4, "Dũng", 5, "?", (byte) 7);
        assertEquals(2, ((Invitation) slots[2].lastElement()).kind);
        assertEquals(3, ((Invitation) slots[3].lastElement()).kind);
        assertEquals(before[0] + 1, slots[0].size());
        assertEquals(before[1] + 1, slots[2].size());
        assertEquals(before[2] + 1, slots[3].size());
        Phone.waitForNotice("Chi: hỏi thăm");
    }

    @Test
    public void friendRequestsAreListedAfterTheirNotice() throws Exception {
        Phone.handle(98, SOCIAL, (byte) 90, 2, 11, "Hoa", 0, 12, "Minh", 0);
        Phone.waitForNotice("Minh: muốn kết bạn với bạn");
        // Dismissing the notice is what brings up the friends list, queued behind it.
        Phone.press("OK");
        SocialManager list = (SocialManager) Phone.waitFor(d -> d == SocialManager.getInstance());
        // The marked row comes second to last, so both requests are listed in order and their slot
        // is raised.
        assertEquals("* Hoa: muốn kết bạn với bạn", list.getString(list.size() - 2));

        Displayable shown = Phone.waitFor(d -> true);
        // A request count of zero must leave the current screen as it was.
        Phone.handle(98, SOCIAL, (byte) 90, 0);
        Thread.sleep(200);
        assertSame(shown, Phone.waitFor(d -> true));
    }

    @Test
    public void stolenAndRestrictionTextsAreShown() throws Exception {
        // Both texts become notices whatever the boolean before them.
        Phone.handle(98, SOCIAL, (byte) 86, true, "Bị lấy 2 cà rốt");
        Phone.waitForNotice("Bị lấy 2 cà rốt");
        Phone.handle(98, SOCIAL, (byte) 87, false, "Chưa đủ cấp");
        Phone.waitForNotice("Chưa đủ cấp");
    }
}
