/** A player's record: the player's own, or one row of a bag list. */
public class Bag {
    public int id, count, score, energy, level;
    public long value;
    public String name;
    public boolean locked;
}
