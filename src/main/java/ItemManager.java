/*
 * Draws a shop list on a Canvas: add and clear change two parallel vectors and repaint, and paint
 * walks both together, one ROW-pixel row per item.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The shop: one row per item, its icon, name and quantity. */
public class ItemManager extends Canvas {
    private static final int ROW = 20;
    public static boolean ready;
    private static ItemManager instance;

    final Vector items = new Vector();
    final Vector quantities = new Vector();

    public static ItemManager getInstance() {
        if (instance == null) {
            instance = new ItemManager();
        }
        return instance;
    }

    public void clear() {
        items.removeAllElements();
        quantities.removeAllElements();
        repaint();
    }

    /** A quantity of -1 shows none. */
    public void add(Item item, int quantity) {
        items.addElement(item);
        // Any negative quantity, not only -1, gives an empty string; 3 gives "x3". The string goes
        // in at the same index as its item, which paint relies on.
        quantities.addElement(quantity < 0 ? "" : "x" + quantity);
        repaint();
    }

    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0);
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            if (item.icon != null) {
                // A 16-pixel icon at (2, 2) of its row fits within the 20-pixel ROW; the name
                // starts at x 24, past the icon column.
                g.drawImage(item.icon, 2, i * ROW + 2, Graphics.TOP | Graphics.LEFT);
            }
            g.drawString(item.name, ROW + 4, i * ROW + 2, Graphics.TOP | Graphics.LEFT);
            g.drawString((String) quantities.elementAt(i), getWidth() - 2, i * ROW + 2, Graphics.TOP | Graphics.RIGHT);
        }
    }
}
