/*
 * A plain list screen; setEntries replaces all rows with the given strings in order.
 */
import javax.microedition.lcdui.List;

public class StringListScreen extends List {

    public StringListScreen() {
        super("Danh sách", IMPLICIT);
    }

    public void setEntries(String[] entries) {
        deleteAll();
        for (int i = 0; i < entries.length; i++) {
            append(entries[i], null);
        }
    }
}
