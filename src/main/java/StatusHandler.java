/*
 * Reads id, rank and score as ints, then money as a long. All reads come before any write, so a
 * short payload throws before the player changes. Deltas are taken before overwriting: score 100
 * then 130 reports +30 to the header.
 */
import java.io.DataInputStream;
import java.io.IOException;

/** The player's status: id, rank, score and money; the changes go to the header. */
public class StatusHandler {

    public static void handle(Message msg) {
        try {
            DataInputStream in = msg.getStream();
            int id = in.readInt();
            int rank = in.readInt();
            int score = in.readInt();
            long value = in.readLong();
            Bag bag = Player.bag;
            int scoreDelta = score - bag.score;
            long valueDelta = value - bag.value;
            bag.id = id;
            bag.score = score;
            bag.value = value;
            Player.rank = rank;
            Player.notifyChange(scoreDelta, valueDelta);
        } catch (IOException ignored) {
        }
    }
}
