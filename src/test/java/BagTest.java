/*
 * Checks how the client takes bag lists, text lists, another player's status notice and the own
 * stats, by sending type 98 payloads and watching the screen or Player.bag.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class BagTest extends Phone {
    @Test
    public void bagListsReplaceThePreviousOneUnmarked() throws Exception {
        Phone.handle(98, (byte) 1, 1, 1, "Cũ", 10L, 1, 1, false);
        // Marked before the new list arrives, so the last assertion shows the new list does not
        // keep the old marks.
        BagManager.getInstance().flags[0] = true;
        Phone.handle(98, (byte) 3, (byte) 92, 2, 2, "Lúa", 10L, 4, 1, true, 3, "Ngô", 5L, 1, 70000, false);
        BagManager bag = (BagManager) Phone.waitFor(d -> d == BagManager.getInstance());
        assertEquals(2, bag.size());
        assertEquals("Lúa x4 (khóa)", bag.getString(0));
        assertEquals("Ngô x1", bag.getString(1));
        // The sent level is 70000, and 4464 is 70000 minus 65536; the test expects that value
        // kept.
        assertEquals(4464, ((Bag) bag.items.elementAt(1)).level);
        assertFalse(bag.isSelected(0) || bag.isSelected(1));
    }

    @Test
    public void badBagCountsLeaveThePreviousList() throws Exception {
        Phone.handle(98, (byte) 1, 1, 1, "Lúa", 10L, 1, 1, false);
        // A count of -1, and a count of 50 followed by a single field, must both leave the list as
        // it was.
        Phone.handle(98, (byte) 3, (byte) 82, -1);
        Phone.handle(98, (byte) 3, (byte) 93, 50, 1);
        assertEquals("Lúa", ((Bag) BagManager.getInstance().items.elementAt(0)).name);
        assertEquals(1, BagManager.getInstance().items.size());
    }

    @Test
    public void textListIsShown() throws Exception {
        Phone.handle(98, (byte) 2, 2, "Dòng một", "Dòng hai");
        List list = (List) Phone.waitFor(d -> d instanceof StringListScreen);
        assertEquals(2, list.size());
        assertEquals("Dòng hai", list.getString(1));
    }

    @Test
    public void playerStatusDialogHasTheThreeLines() throws Exception {
        Phone.handle(98, (byte) 5, 7, "Lan", 2, 3, 40);
        Phone.waitForNotice("Lan\nTrộm cắp: 2 lần.\nTốt bụng: 3 lần.\nDanh vọng: 40 điểm.");
    }

    @Test
    public void ownStatsAreSetAndReportedOthersAreNot() throws Exception {
        Bag player = Player.bag;
        player.id = 9;
        player.count = 1;
        player.score = 100;
        player.value = 1000;
        long money = Phone.shown("Tiền");
        // Id 8 is not the player's id 9, so the score must stay 100.
        Phone.handle(98, (byte) 16, 8, 5, 500, 1, 2000L, 2);
        assertEquals(100, player.score);

        // The money goes from 1000 to 1500, so the header must show 500 more; the count 5 shows
        // under Túi.
        Phone.handle(98, (byte) 16, 9, 5, 130, 7, 1500L, 3);
        assertEquals(7, player.energy);
        assertEquals(3, player.level);
        assertEquals(5, Phone.shown("Túi"));
        assertEquals(money + 500, Phone.shown("Tiền"));
    }
}
