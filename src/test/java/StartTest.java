/*
 * Tests the client's frame handling through the Phone base class: a raw frame written to the
 * client stream must raise its notice, a frame given to GameMIDlet.send must arrive, and types 100
 * and 94 show their text, with a fallback when the text is absent or after clearing earlier
 * screens.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartTest extends Phone {
    @Test
    public void framesFromTheServerAreHandledAndSendReachesIt() throws Exception {
        byte[] payload = Phone.payload("Xin chào");
        // A frame is one type byte, an int payload length, then the payload bytes.
        Phone.toClient.writeByte(97);
        Phone.toClient.writeInt(payload.length);
        Phone.toClient.write(payload);
        Phone.toClient.flush();
        Phone.waitForNotice("Xin chào");

        GameMIDlet.send(98, new byte[] {18, 90});
        Phone.assertSent(98, new byte[] {18, 90});
    }

    @Test
    public void passwordAnswerShowsItsTextOrTheFallback() throws Exception {
        Phone.handle(100, "Đã đổi mật khẩu.");
        Phone.waitForNotice("Đã đổi mật khẩu.");
        // With no text field, the built-in fallback message is shown instead.
        Phone.handle(100);
        Phone.waitForNotice("Không thể đổi password, xin kiểm tra thông tin và thử lại sau.");
    }

    @Test
    public void systemMessageResetsTheScreensThenShowsItsText() throws Exception {
        StringListScreen before = new StringListScreen();
        ScreenManager.getInstance().display(before);
        Phone.waitFor(d -> d == before);
        Phone.handle(94, "Bảo trì lúc 12h");
        Phone.waitForNotice("Bảo trì lúc 12h");
        ScreenManager.getInstance().showNext();
        // The system message drops earlier screens, so the list shown before can no longer be
        // displayed.
        assertFalse(ScreenManager.canDisplay(before));
    }
}
