/*
 * Checks the image cache, the shop list and its ready flag, shop notices, status frames, and that
 * bad image sizes or short lists are turned away.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ShopTest extends Phone {
    private static final byte SHOP = 15, LIST = 120;

    @Test
    public void itemImagesAreCachedAndTheShopPaintsThem() throws Exception {
        // An image for id 7 at stage 2, found by an Item of that id and stage.
        Phone.handle(96, (byte) 10, (byte) 1, 7, (byte) 2, Phone.png(0x00ff00, 16));
        Item grown = new Item(7, "Lúa", 1, 0, 2);
        grown.refresh();
        assertNotNull(grown.icon);

        // This one is stored at stage 0; the red pixel at (5, 5) lies within the 16-pixel icon
        // drawn at (2, 2), so the shop row uses it.
        Phone.handle(96, (byte) 10, (byte) 2, 7, Phone.png(0xff0000, 16));
        Player.rank = 1;
        Phone.handle(98, SHOP, LIST, 1, 7, "Hạt lúa", (byte) 1, 3);
        ItemManager shop = (ItemManager) Phone.waitFor(d -> d == ItemManager.getInstance());
        Image screen = Image.createImage(shop.getWidth(), shop.getHeight());
        shop.paint(screen.getGraphics());
        assertEquals(0xff0000, Phone.pixel(screen, 5, 5));
    }

    @Test
    public void shopListsItemsInStockWithFoodAndMedicineAtRank11() throws Exception {
        ItemManager.ready = false;
        Player.rank = 11;
        // Three items, the first with count 0; four rows are expected, so the empty one is dropped
        // and two extra rows come first, the first with foodImage and the second with id -2.
        Phone.handle(98, SHOP, LIST, 3, 1, "Hết hàng", (byte) 1, 0, 2, "Cà rốt", (byte) 1, 5, 3, "Bí", (byte) 2, 1);
        ItemManager shop = ItemManager.getInstance();
        assertEquals(4, shop.items.size());
        assertSame(ItemHandler.foodImage, ((Item) shop.items.elementAt(0)).icon);
        assertEquals(-2, ((Item) shop.items.elementAt(1)).id);
        assertEquals("Cà rốt", ((Item) shop.items.elementAt(2)).name);
        assertEquals("x1", shop.quantities.elementAt(3));
        assertTrue(ItemManager.ready);
        Phone.waitFor(d -> d == shop);
    }

    @Test
    public void shopAlertIsShownAndTheShopIsNoLongerReady() throws Exception {
        ItemManager.ready = true;
        Phone.handle(98, SHOP, (byte) 91, "Cửa hàng đóng cửa");
        Phone.waitForNotice("Cửa hàng đóng cửa");
        assertFalse(ItemManager.ready);
    }

    @Test
    public void statusSetsThePlayerAndTheHeader() throws Exception {
        Player.bag.score = 0;
        Player.bag.value = 0;
        long money = Phone.shown("Tiền"), score = Phone.shown("Điểm");
        // Score and money were zeroed, so the header must grow by exactly 150 and 9000.
        Phone.handle(99, 42, 11, 150, 9000L);
        assertEquals(42, Player.bag.id);
        assertEquals(11, Player.rank);
        assertEquals(9000L, Player.bag.value);
        assertEquals(money + 9000, Phone.shown("Tiền"));
        assertEquals(score + 150, Phone.shown("Điểm"));
    }

    @Test
    public void badSizesAndShortMessagesAreRejected() throws Exception {
        // A length of -1, and a length of 100 with only one byte following, must cache nothing.
        Phone.handle(96, (byte) 11, (byte) 1, 30, -1);
        Phone.handle(96, (byte) 11, (byte) 1, 31, 100, (byte) 1);
        assertNull(ItemHandler.get(ItemHandler.objectImages, 30, 0));
        assertNull(ItemHandler.get(ItemHandler.objectImages, 31, 0));

        Phone.handle(98, SHOP, LIST, 1, 2, "Cà rốt", (byte) 1, 5);
        ItemManager.ready = false;
        // A list with no count must still empty the shop and leave ready false.
        Phone.handle(98, SHOP, LIST);
        assertEquals(0, ItemManager.getInstance().items.size());
        assertFalse(ItemManager.ready);
    }
}
