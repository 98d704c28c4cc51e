/*
 * Tracks the wanted screen and any notice above it: display records the screen but puts it up only
 * when no notice is shown, showing a Dialog covers it, and showNext drops the notice and restores
 * the screen. One Ticker header is shared by every displayable put up, so refresh changes it
 * everywhere at once.
 */
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;

/**
 * Holds the screen and the notice over it. A notice (a Dialog) stays until it is done; a screen
 * that arrives meanwhile comes up after it. Every screen shown carries the header: title, money,
 * score and the player's count.
 */
public class ScreenManager {
    private static ScreenManager instance;

    Display display;
    private Displayable screen;
    private Dialog notice;
    private String title;
    private final long[] values = new long[2]; // 0 money, 1 score
    private final Ticker header = new Ticker("");

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void display(Displayable d) {
        screen = d;
        if (notice == null) {
            put(d);
        }
    }

    public void show(Displayable d) {
        if (d instanceof Dialog) {
            notice = (Dialog) d;
            put(d);
        } else {
            display(d);
        }
    }

    /**
     * Zero seconds and no yes/no: the notice stays until OK, whose press calls showNext.
     */
    public void show(String text) {
        show(new Dialog(0, text, false));
    }

    public void show(String text, CommandListener listener) {
        Dialog dialog = new Dialog(0, text, true);
        dialog.setCommandListener(listener);
        show(dialog);
    }

    public void showNext() {
        notice = null;
        if (screen != null) {
            put(screen);
        }
    }

    public static boolean canDisplay(Displayable d) {
        return getInstance().screen == d && getInstance().notice == null;
    }

    public void clear() {
        setTitle(null);
    }

    public void setTitle(String title) {
        this.title = title;
        refresh();
    }

    public void addValue(int i, long delta) {
        values[i] += delta;
        refresh();
    }

    /**
     * Drops both screen and notice and clears the title; the money and score totals stay as they
     * are.
     */
    public void reset() {
        screen = null;
        notice = null;
        clear();
    }

    void refresh() {
        // With no title, money 9000, score 150 and count 5 this reads "Tiền: 9000 | Điểm: 150 |
        // Túi: 5".
        header.setString((title == null ? "" : title + " | ") + "Tiền: " + values[0] + " | Điểm: " + values[1]
                + " | Túi: " + Player.bag.count);
    }

    private void put(Displayable d) {
        d.setTicker(header);
        display.setCurrent(d);
    }
}
