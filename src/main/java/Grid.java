/*
 * Places MapCells in a rectangle and paints them clipped to it; arrange must run after the cells
 * are added, since it alone sets each cell's position.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Cells of one fixed size laid out in an area, by rows or by columns. */
public class Grid {
    private final int x, y, width, height;
    final Vector cells = new Vector();

    public Grid(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void clear() {
        cells.removeAllElements();
    }

    public void add(MapCell cell) {
        cells.addElement(cell);
    }

    /**
     * Math.max keeps each count at least 1 when the area is smaller than a cell. With width 100
     * and SIZE 24 there are 4 columns, so by rows cell 5 lands at column 1, row 1.
     */
    public void arrange(boolean byRows) {
        int columns = Math.max(1, width / MapCell.SIZE);
        int rows = Math.max(1, height / MapCell.SIZE);
        for (int i = 0; i < cells.size(); i++) {
            MapCell cell = (MapCell) cells.elementAt(i);
            cell.x = x + MapCell.SIZE * (byRows ? i % columns : i / rows);
            cell.y = y + MapCell.SIZE * (byRows ? i / columns : i % rows);
        }
    }

    void paint(Graphics g) {
        g.setClip(x, y, width, height);
        for (int i = 0; i < cells.size(); i++) {
            ((MapCell) cells.elementAt(i)).paint(g);
        }
    }
}
