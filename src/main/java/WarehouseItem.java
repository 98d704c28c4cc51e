/**
 * An Item with a price, listed in the warehouse with its cost.
 */
public class WarehouseItem extends Item {
    public int price;
}
