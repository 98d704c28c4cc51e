/*
 * Shows warehouse rows built by update from items, and puts the used/total figure into the header
 * title through refresh.
 */
import java.util.Vector;

import javax.microedition.lcdui.List;

/** The warehouse: the stored items, the storage still free (balance), its capacity and slots. */
public class Warehouse extends List {
    private static Warehouse instance;

    public Vector items = new Vector();
    public int balance, capacity, maxSlots;
    public boolean waiting = true; // the next inventory is taken

    private Warehouse() {
        super("Nhà kho", IMPLICIT);
    }

    public static Warehouse getInstance() {
        if (instance == null) {
            instance = new Warehouse();
        }
        return instance;
    }

    public String getTitle() {
        // Balance is the free part, so capacity 20 with balance 5 reads "Nhà kho 15/20".
        return "Nhà kho " + (capacity - balance) + "/" + capacity;
    }

    public boolean isFull() {
        // Full once no storage is free or the item count reaches maxSlots, whichever comes first.
        return balance <= 0 || items.size() >= maxSlots;
    }

    public void update() {
        deleteAll();
        for (int i = 0; i < items.size(); i++) {
            WarehouseItem item = (WarehouseItem) items.elementAt(i);
            append(item.name + " x" + item.count + " - " + item.price + "$", item.icon);
        }
    }

    public void refresh() {
        ScreenManager.getInstance().setTitle(getTitle());
    }
}
