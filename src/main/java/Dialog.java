/*
 * A notice built on Alert: the plain form listens to its own OK and hands the screen back through
 * ScreenManager.showNext, while the yes/no form gets its listener from the caller.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/** A notice: plain with OK, or a question with Có/Không whose answers go to its listener. */
public class Dialog extends Alert implements CommandListener {

    public Dialog(int seconds, String text, boolean yesNo) {
        super(null, text, null, null);
        // Zero seconds means the notice stays until a command is pressed; 3 seconds gives 3000 ms.
        setTimeout(seconds == 0 ? FOREVER : seconds * 1000);
        if (yesNo) {
            addCommand(new Command("Có", Command.OK, 1));
            addCommand(new Command("Không", Command.CANCEL, 1));
        } else {
            addCommand(new Command("OK", Command.OK, 1));
            setCommandListener(this);
        }
    }

    public void addLine(String line) {
        setString(getString() + "\n" + line);
    }

    public void commandAction(Command c, Displayable d) {
        ScreenManager.getInstance().showNext();
    }
}
