import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/** The full warehouse's question: Có asks the server for more storage and takes its next inventory. */
public class UpgradePrompt implements CommandListener {

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.OK) {
            GameMIDlet.send(98, new byte[] {18, 90});
            Warehouse.getInstance().waiting = true;
        }
        ScreenManager.getInstance().showNext();
    }
}
