/*
 * Paints the map: a white background, then the grid, which must be set before the first paint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The map screen: its grid of cells. */
public class Map extends Canvas {
    public Grid grid;
    public int width = getWidth(), height = getHeight();

    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        grid.paint(g);
    }
}
