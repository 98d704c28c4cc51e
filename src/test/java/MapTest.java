/*
 * Checks that image frames fill the object tables, that a map frame draws one cell per id, and
 * that a map whose count exceeds its ids changes nothing on screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MapTest extends Phone {
    @Test
    public void mapDrawsACellPerIdWithTheObjectImages() throws Exception {
        Phone.handle(96, (byte) 11, (byte) 3, 50, Phone.png(0x0000ff, 24));
        Phone.handle(96, (byte) 11, (byte) 1, 50, Phone.png(0xff0000, 16));
        Phone.handle(96, (byte) 11, (byte) 2, 51, Phone.png(0x00ff00, 16));
        Phone.handle(102, (byte) 1, (short) 2, 50, 51);
        Map map = (Map) Phone.waitFor(d -> d instanceof Map);
        assertEquals(2, map.grid.cells.size());
        Image screen = Image.createImage(map.getWidth(), map.getHeight());
        map.paint(screen.getGraphics());
        // Blue shows only in the 4-pixel border that the 16-pixel red image, centered on the
        // 24-pixel blue one, leaves.
        assertEquals(0x0000ff, Phone.pixel(screen, 6, 9));
        assertEquals(0xff0000, Phone.pixel(screen, 17, 20));
        // The second cell sits one SIZE, 24 pixels, to the right of the first.
        assertEquals(0x00ff00, Phone.pixel(screen, 5 + 24 + 12, 20));
    }

    @Test
    public void mapTextIsShownAndAShortMapShowsNothing() throws Exception {
        Phone.handle(102, (byte) 2, "Khu vực đang mở rộng");
        Displayable notice = Phone.waitForNotice("Khu vực đang mở rộng");
        Phone.handle(102, (byte) 1, (short) 3, 50, 51);
        Thread.sleep(200);
        assertSame(notice, Phone.waitFor(d -> true));
    }
}
