/*
 * Drives the shared Warehouse singleton with type 98 frames through Phone.handle, then checks its
 * items, free storage, the player's bag value and the notices shown. A listing is applied only
 * while waiting is set, so inventory() sets it first; the listing clears it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WarehouseTest extends Phone {
    /**
     * Sub-code that follows the type in every warehouse frame here; the food frame uses 17
     * instead.
     */
    private static final byte STORAGE = 18;
    private final Warehouse warehouse = Warehouse.getInstance();

    /** Two items (ids 1 and 2, 5 each) in a warehouse with the given free storage. */
    private void inventory(int balance) throws Exception {
        warehouse.waiting = true;
        // Item count 2, then each item as id, name, count, price; getString renders one as "Ngô x5
        // - 30$".
        Phone.handle(98, STORAGE, (byte) 120, balance, 0, 100, 10, 2, 1, "Lúa", 5, 20, 2, "Ngô", 5, 30);
    }

    @Test
    public void fullInventoryIsListedAndItsUpgradeIsAsked() throws Exception {
        inventory(0);
        assertFalse(warehouse.waiting);
        assertEquals("Ngô x5 - 30$", warehouse.getString(1));
        Phone.waitForNotice("Nhà kho đã đầy, bạn có muốn nâng cấp kho");
        assertTrue(Phone.waitFor(d -> true).getTicker().getString().startsWith("Nhà kho 100/100"));

        Phone.press("Có");
        // Answering yes sends bytes 18, 90 under type 98 and sets waiting again.
        Phone.assertSent(98, new byte[] {18, 90});
        assertTrue(warehouse.waiting);
        Phone.waitFor(d -> d == warehouse);
    }

    @Test
    public void inventoryWhileNotWaitingIsIgnored() throws Exception {
        inventory(50);
        // This empty listing arrives with waiting already cleared, so both earlier items remain.
        Phone.handle(98, STORAGE, (byte) 120, 50, 0, 100, 10, 0);
        assertEquals(2, warehouse.items.size());
        assertTrue(ScreenManager.canDisplay(warehouse));
    }

    @Test
    public void purchaseSetsFreeStorageAndTakesTheCost() throws Exception {
        Player.bag.value = 1000;
        long money = Phone.shown("Tiền");
        Phone.handle(98, STORAGE, (byte) 90, 300, 40, "Đã mua thêm chỗ");
        Phone.waitForNotice("Đã mua thêm chỗ");
        assertEquals(40, warehouse.balance);
        // 1000 minus the cost of 300 leaves 700, and the shown money drops by the same 300.
        assertEquals(700, Player.bag.value);
        assertEquals(money - 300, Phone.shown("Tiền"));
    }

    @Test
    public void sellingAllEmptiesTheWarehouseAndFailureKeepsIt() throws Exception {
        inventory(50);
        // A zero amount fails and keeps the items; 250 empties the warehouse and the bag ends at
        // 250.
        Phone.handle(98, STORAGE, (byte) 92, 0);
        Phone.waitForNotice("Giao dịch thất bại.");
        assertEquals(2, warehouse.items.size());
        Player.bag.value = 0;
        Phone.handle(98, STORAGE, (byte) 92, 250);
        Phone.waitForNotice("Giao dịch thành công.");
        assertEquals(0, warehouse.size());
        assertEquals(250, Player.bag.value);
    }

    @Test
    public void sellingOneItemTakesItsCountAndDropsItAtZero() throws Exception {
        inventory(50);
        Phone.handle(98, STORAGE, (byte) 93, 0, 1, 5);
        Phone.waitForNotice("Giao dịch thất bại.");
        assertEquals(2, warehouse.size());
        Player.bag.value = 0;
        // Selling 3 of id 2 leaves 5 - 3 = 2; selling all 5 of id 1 removes it, so Ngô moves to
        // index 0. The bag goes 0 + 60 + 40 = 100.
        Phone.handle(98, STORAGE, (byte) 93, 60, 2, 3);
        assertEquals("Ngô x2 - 30$", warehouse.getString(1));
        Phone.handle(98, STORAGE, (byte) 93, 40, 1, 5);
        Phone.waitForNotice("Giao dịch thành công.");
        assertEquals("Ngô x2 - 30$", warehouse.getString(0));
        assertEquals(1, warehouse.size());
        assertEquals(100, Player.bag.value);
    }

    @Test
    public void foodMadeIsShownAndTakenFromTheWarehouse() throws Exception {
        inventory(50);
        // Making 3 units takes 3 from item 1, leaving 5 - 3 = 2.
        Phone.handle(98, (byte) 17, 1, 3, 0);
        Phone.waitForNotice("Đã tạo 3 đơn vị thức ăn.");
        assertEquals("Lúa x2 - 20$", warehouse.getString(0));
    }
}
