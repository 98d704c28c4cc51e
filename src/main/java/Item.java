import javax.microedition.lcdui.Image;

public class Item {
    public int id, count, kind, stage;
    public String name;
    public Image icon;

    public Item() {
    }

    public Item(int id, String name, int count, int kind, int stage) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.kind = kind;
        this.stage = stage;
    }

    /** Takes the icon from the cache: an object's icon (kind 4), else the item image of its stage. */
    public void refresh() {
        icon = kind == 4 ? ItemHandler.get(ItemHandler.objectIcons, id, 0) : ItemHandler.get(ItemHandler.itemImages, id, stage);
    }
}
