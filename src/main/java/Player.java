/** The player: rank and own record; changes are reported on the header. */
public class Player {
    public static int rank;
    public static Bag bag = new Bag();

    public static void notifyChange(int scoreDelta, long valueDelta) {
        ScreenManager.getInstance().addValue(1, scoreDelta);
        ScreenManager.getInstance().addValue(0, valueDelta);
    }

    /** The header shows bag.count. */
    public static void refreshCount() {
        ScreenManager.getInstance().refresh();
    }
}
