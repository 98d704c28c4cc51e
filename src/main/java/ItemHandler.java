/*
 * Caches images in four tables keyed by id and stage; the put methods fill them, and get returns
 * null for any key not yet stored. Object images, icons and frames are always stored and looked up
 * at stage 0.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/** The image cache, filled by the server's image messages. */
public class ItemHandler {
    static final Hashtable itemImages = new Hashtable();
    static final Hashtable objectImages = new Hashtable();
    static final Hashtable objectIcons = new Hashtable();
    static final Hashtable objectFrames = new Hashtable();

    // No art ships with the client: blank placeholders.
    public static Image foodImage = Image.createImage(16, 16);
    public static Image medicineImage = Image.createImage(16, 16);

    /**
     * Id 7 at stage 2 gives the key "7/2".
     */
    private static String key(int id, int stage) {
        return id + "/" + stage;
    }

    static Image get(Hashtable table, int id, int stage) {
        return (Image) table.get(key(id, stage));
    }

    /**
     * Hashtable rejects a null image with a NullPointerException.
     */
    public static void putItemImage(int id, byte stage, Image image) {
        itemImages.put(key(id, stage), image);
    }

    /**
     * Stores at stage 0, the key that an Item of stage 0 looks up.
     */
    public static void putItemImage(int id, Image image) {
        putItemImage(id, (byte) 0, image);
    }

    public static void putObjectImage(int id, Image image) {
        objectImages.put(key(id, 0), image);
    }

    public static void putObjectIcon(int id, Image image) {
        objectIcons.put(key(id, 0), image);
    }

    public static void putObjectFrame(int id, Image image) {
        objectFrames.put(key(id, 0), image);
    }
}
