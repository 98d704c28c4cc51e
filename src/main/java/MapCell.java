import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** One cell of the map: a frame, then the object's image, else the item's icon. */
public class MapCell {
    static final int SIZE = 24;
    int x, y;
    Image frame, image;

    /** A null frame takes the object frame of the item's id. */
    public void setItem(Item item, Image frame) {
        item.refresh();
        this.frame = frame != null ? frame : ItemHandler.get(ItemHandler.objectFrames, item.id, 0);
        image = ItemHandler.get(ItemHandler.objectImages, item.id, 0);
        if (image == null) {
            image = item.icon;
        }
    }

    void paint(Graphics g) {
        if (frame != null) {
            g.drawImage(frame, x + SIZE / 2, y + SIZE / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (image != null) {
            g.drawImage(image, x + SIZE / 2, y + SIZE / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
