import java.util.Vector;

import javax.microedition.lcdui.List;

/** The bag: one row per Bag (name, count, a mark when locked), the marks taken from flags. */
public class BagManager extends List {
    private static BagManager instance;

    public Vector items = new Vector();
    public boolean[] flags = new boolean[0];

    private BagManager() {
        super("Túi đồ", MULTIPLE);
    }

    public static BagManager getInstance() {
        if (instance == null) {
            instance = new BagManager();
        }
        return instance;
    }

    public void refresh() {
        deleteAll();
        for (int i = 0; i < items.size(); i++) {
            Bag bag = (Bag) items.elementAt(i);
            append(bag.name + " x" + bag.count + (bag.locked ? " (khóa)" : ""), null);
        }
        setSelectedFlags(flags);
    }
}
