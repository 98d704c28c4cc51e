/*
 * Decodes server messages for the game client and turns them into changes of shared client state
 * and screens. handle dispatches on the message type; type 98 goes through handleReceiveData,
 * which reads a subtype byte and hands off to helpers for the bag list, shop, social lists,
 * warehouse and stats, while types 96 and 102 load item and object images and build an item grid.
 * Every reader consumes the stream strictly in the order the fields were written, so a field read
 * out of order shifts all later values. The handlers change singletons such as ScreenManager,
 * Warehouse, BagManager, ItemManager and Player directly, usually clearing the screen stack before
 * showing the next screen.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Holds no state of its own; every branch only reads from the message and writes into the shared
 * managers and Player.
 */
public final class ActionHandler implements MessageHandler {

    /**
     * Reads a shop subtype byte: 120 rebuilds the ItemManager list and displays it, 91 shows a
     * text alert instead, and any other subtype reads nothing further. An IOException partway
     * through is swallowed, leaving whatever items were already added in place and
     * ItemManager.ready unchanged.
     */
    private static void handleShop(Message msg) {
        try {
            switch (msg.getStream().readByte()) {
                case 120: {
                    ItemManager itemManager = ItemManager.getInstance();
                    // The list is emptied before the count is read, so a reply always replaces the
                    // previous shop contents rather than appending to them.
                    itemManager.clear();
                    int itemCount = msg.getStream().readInt();

                    // Add food/medicine items if player is rank 11
                    if (Player.rank == 11) {
                        // These two local entries use negative ids and quantity -1 and are added
                        // ahead of the server's items, so they come first in the list.
                        Item foodItem = new Item();
                        foodItem.id = -1;
                        foodItem.name = "Thức ăn thường";
                        foodItem.kind = 0;
                        foodItem.icon = ItemHandler.foodImage;
                        itemManager.add(foodItem, -1);

                        Item medicineItem = new Item();
                        medicineItem.id = -2;
                        medicineItem.name = "Thuốc";
                        medicineItem.kind = 0;
                        medicineItem.icon = ItemHandler.medicineImage;
                        itemManager.add(medicineItem, -1);
                    }

                    // Every record is read in full even when it is later skipped, which keeps the
                    // stream aligned for the next record.
                    for (int i = 0; i < itemCount; i++) {
                        Item item = new Item();
                        item.id = msg.getStream().readInt();
                        item.name = msg.getStream().readUTF();
                        item.kind = msg.getStream().readByte();
                        int quantity = msg.getStream().readInt();
                        // Records with quantity zero or below are dropped; a record with quantity
                        // 0 is read and discarded, while one with quantity 3 is added and then
                        // refreshed.
                        if (quantity > 0) {
                            itemManager.add(item, quantity);
                            item.refresh();
                        }
                    }

                    ScreenManager.getInstance().clear();
                    ScreenManager.getInstance().display(itemManager);
                    // ready is set only after the list is displayed; the alert subtype 91 and
                    // invitation status 3 in handleSocial set it back to false.
                    ItemManager.ready = true;
                    break;
                }
                case 91: {
                    ScreenManager.getInstance().clear();
                    String alertMessage = msg.getStream().readUTF();
                    ScreenManager.getInstance().show(alertMessage);
                    ItemManager.ready = false;
                    break;
                }
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Dispatches social subtypes; unlike the other helpers it lets IOException propagate, so a
     * read failure ends up in the catch of handleReceiveData. Subtypes 82, 92 and 93 share the
     * bag-list reader.
     */
    private static void handleSocial(Message msg) throws IOException {
        switch (msg.getStream().readByte()) {
            case 82:
            case 92:
            case 93:
                readItems(msg);
                break;
            case 85: {
                // Each entry is a name, id and message followed by a status byte that picks the
                // invitation kind and the InvitationManager list it goes into; an entry whose
                // status is not 1 to 4 is read and dropped.
                byte friendCount = msg.getStream().readByte();
                for (int i = 0; i < friendCount; i++) {
                    Invitation invitation = new Invitation();
                    invitation.name = msg.getStream().readUTF();
                    invitation.id = msg.getStream().readInt();
                    invitation.message = msg.getStream().readUTF();

                    byte status = msg.getStream().readByte();
                    switch (status) {
                        case 1:
                        case 2: {
                            // Statuses 1 and 2 are handled identically: kind 1 in list 0, with
                            // notification slot 0.
                            invitation.kind = 1;
                            InvitationManager.getInstance().add(invitation, 0);
                            NotificationManager.getInstance().show(0, true);
                            break;
                        }
                        case 3: {
                            invitation.kind = 2;
                            InvitationManager.getInstance().add(invitation, 2);
                            NotificationManager.getInstance().show(2, true);
                            // Status 3 also clears ItemManager.ready, the same flag the shop alert
                            // clears.
                            ItemManager.ready = false;
                            break;
                        }
                        case 4: {
                            invitation.kind = 3;
                            InvitationManager.getInstance().add(invitation, 3);
                            NotificationManager.getInstance().show(3, true);
                            break;
                        }
                    }
                }
                break;
            }
            case 90: { // Invitation list
                // Every entry becomes a kind-4 invitation with a fixed message; the trailing int
                // of each record is read only to advance the stream.
                int invitationCount = msg.getStream().readInt();
                for (int i = 0; i < invitationCount; i++) {
                    Invitation invitation = new Invitation();
                    invitation.kind = 4;
                    invitation.id = msg.getStream().readInt();
                    invitation.name = msg.getStream().readUTF();
                    invitation.message = "muốn kết bạn với bạn";
                    msg.getStream().readInt();
                    InvitationManager.getInstance().add(invitation, 3);
                }
                // The notification is skipped when the list is empty, but SocialManager is
                // refreshed in both cases.
                if (invitationCount != 0) {
                    NotificationManager.getInstance().show(3, true);
                }
                SocialManager.getInstance().refresh();
                break;
            }
            case 86: {
                // The leading boolean is consumed and not used; only the following text reaches
                // the dialog.
                msg.getStream().readBoolean();
                ScreenManager.getInstance().clear();
                String stolenItemInfo = msg.getStream().readUTF();
                ScreenManager.getInstance().show(new Dialog(0, stolenItemInfo, false));
                break;
            }
            case 87: {
                // Same layout as subtype 86: an unused boolean, then the text shown in a dialog.
                msg.getStream().readBoolean();
                ScreenManager.getInstance().clear();
                String restrictionInfo = msg.getStream().readUTF();
                ScreenManager.getInstance().show(new Dialog(0, restrictionInfo, false));
                break;
            }
        }
    }

    /**
     * Replaces the bag list with the received records and resets the flags array to one false
     * entry per record before showing the bag screen. The count is validated before the old items
     * are removed, so a negative or oversized count leaves the previous list intact, while a
     * failure partway through the records leaves the list partly filled.
     */
    private static void readItems(Message msg) throws IOException {
        int itemCount = msg.getStream().readInt();
        checkLength(msg, itemCount);
        BagManager.getInstance().items.removeAllElements();
        for (int i = 0; i < itemCount; i++) {
            Bag bagItem = new Bag();
            bagItem.id = msg.getStream().readInt();
            bagItem.name = msg.getStream().readUTF();
            bagItem.value = msg.getStream().readLong();
            bagItem.count = msg.getStream().readInt();
            // The level arrives as an int and is narrowed to short, so values outside the short
            // range wrap; 70000 becomes 4464.
            bagItem.level = (short) msg.getStream().readInt();
            bagItem.locked = msg.getStream().readBoolean();
            BagManager.getInstance().items.addElement(bagItem);
        }
        // flags is sized from itemCount, which matches the item list size because every record
        // above is appended.
        BagManager.getInstance().flags = new boolean[itemCount];
        for (int i = 0; i < itemCount; i++) {
            BagManager.getInstance().flags[i] = false;
        }
        ScreenManager.getInstance().clear();
        ScreenManager.getInstance().show(BagManager.getInstance());
        BagManager.getInstance().refresh();
    }

    /**
     * Reads image data from a message stream and creates an Image object
     * @param msg message containing image data
     * @return Image object created from stream data
     */
    private static Image readImage(Message msg) throws IOException {
        // Read image data size from stream
        int imageSize = msg.getStream().readInt();
        // The size is checked against the bytes still available before the array is allocated, so
        // a negative size or one larger than the rest of the message throws IOException; a
        // 500-byte size with 300 bytes left fails here.
        checkLength(msg, imageSize);
        // Allocate byte array for image data
        byte[] imageData = new byte[imageSize];

        // Read image data bytes from stream
        for (int i = 0; i < imageSize; i++) {
            imageData[i] = msg.getStream().readByte();
        }

        // Create and return Image object from byte array
        return Image.createImage(imageData, 0, imageSize);
    }

    /**
     * Bounds check used for both byte counts and element counts: it only ensures the value lies
     * between 0 and what the stream reports as available. For element counts each record takes
     * more than one byte, so a count that passes can still run out of data later, which then fails
     * in the reads themselves.
     */
    private static void checkLength(Message msg, int length) throws IOException {
        if (length < 0 || length > msg.getStream().available()) {
            throw new IOException("Invalid length: " + length);
        }
    }

    /**
     * Handles warehouse subtypes for buying, selling everything, selling one item and loading the
     * inventory. IOExceptions are swallowed, so a truncated reply stops after whatever fields and
     * state changes were already applied.
     */
    private static void handleStorage(Message msg) {
        try {
            switch (msg.getStream().readByte()) {
                case 90: { // Purchase response
                    int purchaseResult = msg.getStream().readInt();
                    int availableStorage = msg.getStream().readInt();
                    String purchaseMessage = msg.getStream().readUTF();

                    // The second int replaces the warehouse balance outright, while the first is a
                    // cost that is subtracted below.
                    Warehouse.getInstance().balance = availableStorage;

                    ScreenManager.getInstance().clear();
                    ScreenManager.getInstance().show(purchaseMessage);

                    // The cost is applied both to on-screen value slot 0 and to the player's bag
                    // value so the two stay in step; a result of 50 lowers both by 50.
                    ScreenManager.getInstance().addValue(0, -purchaseResult);
                    Player.bag.value -= purchaseResult;
                    break;
                }
                case 92: { // Sell response
                    int sellResult = msg.getStream().readInt();
                    // A zero result means failure and leaves items and values untouched; any
                    // nonzero result empties the whole warehouse list and credits that amount.
                    if (sellResult == 0) {
                        ScreenManager.getInstance().show(new Dialog(0, "Giao dịch thất bại.", false));
                    } else {
                        ScreenManager.getInstance().show(new Dialog(0, "Giao dịch thành công.", false));
                        Warehouse.getInstance().items.removeAllElements();
                        ScreenManager.getInstance().addValue(0, sellResult);
                        Player.bag.value += sellResult;
                    }

                    ScreenManager.getInstance().clear();
                    Warehouse.getInstance().refresh();
                    Warehouse.getInstance().update();

                    // After refreshing, the next queued screen is shown only when the warehouse
                    // can currently be displayed.
                    if (ScreenManager.canDisplay(Warehouse.getInstance())) {
                        ScreenManager.getInstance().showNext();
                    }
                    break;
                }
                case 93: { // Sell single item response
                    int soldValue = msg.getStream().readInt();
                    int soldItemId = msg.getStream().readInt();
                    int soldQuantity = msg.getStream().readInt();
                    if (soldValue != 0) {
                        ScreenManager.getInstance().show(new Dialog(0, "Giao dịch thành công.", false));
                        Vector warehouseItems = Warehouse.getInstance().items;
                        int itemCount = warehouseItems.size();
                        // Only the first item with a matching id is adjusted; the break right
                        // after the possible removal stops the loop before the shifted Vector
                        // indices or the stale itemCount are used. An item with count 5 and 5 sold
                        // drops to 0 and is removed.
                        for (int i = 0; i < itemCount; i++) {
                            WarehouseItem warehouseItem = (WarehouseItem) warehouseItems.elementAt(i);
                            if (warehouseItem.id == soldItemId) {
                                warehouseItem.count -= soldQuantity;
                                if (warehouseItem.count <= 0) {
                                    warehouseItems.removeElement(warehouseItem);
                                }
                                break;
                            }
                        }
                        ScreenManager.getInstance().addValue(0, soldValue);
                        Player.bag.value += soldValue;
                    } else {
                        ScreenManager.getInstance().show(new Dialog(0, "Giao dịch thất bại.", false));
                    }
                    ScreenManager.getInstance().clear();
                    Warehouse.getInstance().refresh();
                    Warehouse.getInstance().update();
                    break;
                }
                case 120: { // Storage inventory response
                    Warehouse storageInstance = Warehouse.getInstance();
                    // The inventory is read only while a request is pending; waiting is cleared
                    // first so later duplicate replies are ignored, and their payload is left
                    // unread.
                    if (storageInstance.waiting) {
                        storageInstance.waiting = false;
                        storageInstance.balance = msg.getStream().readInt();
                        // The int between balance and capacity is consumed and not stored.
                        msg.getStream().readInt();
                        storageInstance.capacity = msg.getStream().readInt();
                        storageInstance.maxSlots = msg.getStream().readInt();

                        int storedItemCount = msg.getStream().readInt();
                        checkLength(msg, storedItemCount);
                        // The Vector is created on the first reply, sized to the count, and then
                        // reused and emptied on later replies.
                        if (storageInstance.items == null) {
                            storageInstance.items = new Vector(storedItemCount);
                        }
                        storageInstance.items.removeAllElements();

                        for (int i = 0; i < storedItemCount; i++) {
                            WarehouseItem storedItem = new WarehouseItem();
                            storedItem.id = msg.getStream().readInt();
                            storedItem.name = msg.getStream().readUTF();
                            storedItem.count = msg.getStream().readInt();
                            storedItem.price = msg.getStream().readInt();
                            // Every stored item is given kind 1 before refresh is called on it.
                            storedItem.kind = 1; // Storage item kind
                            storedItem.refresh();
                            storageInstance.items.addElement(storedItem);
                        }

                        // Title, update and display come before refresh, and the fullness check
                        // runs last so the upgrade prompt appears over the already displayed
                        // warehouse.
                        ScreenManager.getInstance().setTitle(Warehouse.getInstance().getTitle());
                        Warehouse.getInstance().update();
                        ScreenManager.getInstance().display(Warehouse.getInstance());
                        Warehouse.getInstance().refresh();

                        // Offer an upgrade when the storage is full
                        if (Warehouse.getInstance().isFull()) {
                            ScreenManager.getInstance().show("Nhà kho đã đầy, bạn có muốn nâng cấp kho", new UpgradePrompt());
                        }
                    }
                    break;
                }
            }
        } catch (IOException ignored) {

        }
    }


    /**
     * Entry point that dispatches on msg.type; types not listed are ignored. Types 94, 97 and 99
     * are handed whole to other handlers, with 94 resetting the screen manager first.
     */
    public final void handle(Message msg) {
        switch (msg.type) {
            case 20:
                try {
                    // A type-20 message is a single invitation placed in list 1 with notification
                    // slot 1, without the status byte that handleSocial reads.
                    Invitation invitation = new Invitation();
                    invitation.id = msg.getStream().readInt();
                    invitation.name = msg.getStream().readUTF();
                    invitation.message = msg.getStream().readUTF();
                    InvitationManager.getInstance().add(invitation, 1);
                    NotificationManager.getInstance().show(1, true);
                } catch (IOException ignored) {
                }
                break;
            case 94:
                ScreenManager.getInstance().reset();
                SystemHandler.instance.handle(msg);
                break;
            case 96:
                try {
                    // Group 10 stores item images and group 11 object images, icons and frames;
                    // unknown groups or actions read nothing further.
                    byte group = msg.getStream().readByte();
                    byte action = msg.getStream().readByte();
                    switch (group) {
                        case 10:
                            switch (action) {
                                case 1:
                                    // Java evaluates arguments left to right, so the id, and for
                                    // action 1 the extra byte, are read before readImage consumes
                                    // the length-prefixed image bytes; reordering the arguments
                                    // would misread the stream.
                                    ItemHandler.putItemImage(msg.getStream().readInt(), msg.getStream().readByte(), readImage(msg));
                                    break;
                                case 2:
                                    ItemHandler.putItemImage(msg.getStream().readInt(), readImage(msg));
                                    break;
                            }
                            break;
                        case 11:
                            switch (action) {
                                case 1:
                                    ItemHandler.putObjectImage(msg.getStream().readInt(), readImage(msg));
                                    break;
                                case 2:
                                    ItemHandler.putObjectIcon(msg.getStream().readInt(), readImage(msg));
                                    break;
                                case 3:
                                    ItemHandler.putObjectFrame(msg.getStream().readInt(), readImage(msg));
                                    break;
                            }
                            break;
                    }
                } catch (IOException ignored) {
                }
                break;
            case 97:
                FriendHandler.handle(msg);
                break;
            case 98:
                handleReceiveData(msg);
                break;
            case 99:
                StatusHandler.handle(msg);
                break;
            case 100: // Change password response
                String message;
                try {
                    // If the reply text cannot be read, a fixed local message is shown instead, so
                    // a notice is shown either way.
                    message = msg.getStream().readUTF();
                } catch (IOException e) {
                    message = "Không thể đổi password, xin kiểm tra thông tin và thử lại sau.";
                }

                ScreenManager.getInstance().clear();
                ScreenManager.getInstance().show(message);
                break;
            case 102:
                handleMapSync(msg);
                break;
        }
    }

    /**
     * Decodes the type-98 payload by its subtype byte; an IOException from here or from
     * handleSocial and readItems is swallowed, ending processing of that message.
     */
    private static void handleReceiveData(Message msg) {
        try {
            switch (msg.getStream().readByte()) {
                case 1:
                    readItems(msg);
                    break;
                case 2: {
                    // Each line is a UTF string, preceded by a count checked against the remaining
                    // bytes; a count of 3 yields a three-entry list screen.
                    int lineCount = msg.getStream().readInt();
                    checkLength(msg, lineCount);
                    String[] lines = new String[lineCount];
                    for (int i = 0; i < lineCount; i++) {
                        lines[i] = msg.getStream().readUTF();
                    }
                    StringListScreen listScreen = new StringListScreen();
                    listScreen.setEntries(lines);
                    ScreenManager.getInstance().clear();
                    ScreenManager.getInstance().show(listScreen);
                    break;
                }
                case 3:
                    handleSocial(msg);
                    break;
                case 5: {
                    // The first int is skipped; the name titles the dialog and the three counters
                    // become its lines.
                    msg.getStream().readInt();
                    String playerName = msg.getStream().readUTF();
                    int thefts = msg.getStream().readInt();
                    int kindness = msg.getStream().readInt();
                    int fame = msg.getStream().readInt();

                    Dialog statusDialog = new Dialog(0, playerName, false);
                    statusDialog.addLine("Trộm cắp: " + thefts + " lần.");
                    statusDialog.addLine("Tốt bụng: " + kindness + " lần.");
                    statusDialog.addLine("Danh vọng: " + fame + " điểm.");

                    ScreenManager.getInstance().clear();
                    ScreenManager.getInstance().show(statusDialog);
                    break;
                }
                case 15:
                    handleShop(msg);
                    break;
                case 16: {
                    // Update the player's stats and report the differences
                    int bagId = msg.getStream().readInt();
                    Bag bag = Player.bag;
                    // The update applies only to the player's own bag; when the id differs, the
                    // remaining stats are left unread and nothing changes.
                    if (bag != null && bag.id == bagId) {
                        int oldScore = bag.score;
                        long oldValue = bag.value;
                        int oldCount = bag.count;
                        bag.count = msg.getStream().readInt();
                        bag.score = msg.getStream().readInt();
                        bag.energy = msg.getStream().readInt();
                        bag.value = msg.getStream().readLong();
                        bag.level = msg.getStream().readInt();
                        // Differences are taken from the values saved before the reads; a score
                        // going from 100 to 130 and a value from 2000 to 1500 reports 30 and -500.
                        Player.notifyChange(bag.score - oldScore, bag.value - oldValue);
                        // The count refresh runs only when the count actually changed.
                        if (bag.count != oldCount) {
                            Player.refreshCount();
                        }
                    }
                    break;
                }
                case 17: {
                    int itemId = msg.getStream().readInt();
                    // The produced amount is deducted from the warehouse item with the given id;
                    // the third int is read only to advance the stream.
                    int foodCount = msg.getStream().readInt();
                    msg.getStream().readInt();

                    ScreenManager.getInstance().clear();
                    ScreenManager.getInstance().show("Đã tạo " + foodCount + " đơn vị thức ăn.");

                    // Nothing is deducted when zero units were made, though the notice and the
                    // warehouse refresh still run; otherwise the first matching item loses that
                    // many units and is removed at zero or below, as in the single-item sale.
                    if (foodCount > 0) {
                        Vector warehouseItems = Warehouse.getInstance().items;
                        int itemCount = warehouseItems.size();

                        for (int i = 0; i < itemCount; i++) {
                            WarehouseItem warehouseItem = (WarehouseItem) warehouseItems.elementAt(i);
                            if (warehouseItem.id == itemId) {
                                warehouseItem.count -= foodCount;
                                if (warehouseItem.count <= 0) {
                                    warehouseItems.removeElement(warehouseItem);
                                }
                                break;
                            }
                        }
                    }

                    Warehouse.getInstance().refresh();
                    Warehouse.getInstance().update();
                    break;
                }
                case 18:
                    handleStorage(msg);
                    break;
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Shows a grid of items built from the received ids, or a text notice
     * @param messageStream message containing the data
     */
    private void handleMapSync(Message messageStream) {
        // Subtype 1 reads a short count of int ids and shows them as a grid, subtype 2 shows a
        // single text; other subtypes are ignored.
        try {
            // Read sync command type from stream
            switch (messageStream.getStream().readByte()) {
                case 1:

                    short mapItemCount = messageStream.getStream().readShort();
                    // readShort can yield a negative count, which checkLength rejects before the
                    // array is allocated.
                    checkLength(messageStream, mapItemCount);
                    int[] mapItemIds = new int[mapItemCount];

                    for (int i = 0; i < mapItemCount; i++) {
                        mapItemIds[i] = messageStream.getStream().readInt();
                    }

                    Map mapDisplay = new Map();
                    // The grid takes 5 and 8 as its first two arguments and spans the map width
                    // minus 10 and height minus 51; a 240 by 320 map gives 230 by 269.
                    mapDisplay.grid = new Grid(5, 8, mapDisplay.width - 10, mapDisplay.height - 16 - 35);
                    mapDisplay.grid.clear();

                    for (int i = 0; i < mapItemCount; i++) {
                        MapCell mapCell = new MapCell();
                        // Each id becomes a fresh Item wrapped in its own cell, added in the order
                        // received.
                        Item mapItem = new Item(mapItemIds[i], null, 0, 4, 0);
                        mapCell.setItem(mapItem, null);
                        mapDisplay.grid.add(mapCell);
                    }

                    // Cells are arranged only after all of them are added, and the map then
                    // replaces the current screen stack.
                    mapDisplay.grid.arrange(true);
                    ScreenManager.getInstance().clear();
                    ScreenManager.getInstance().display(mapDisplay);
                    break;

                case 2:

                    String mapMessage = messageStream.getStream().readUTF();
                    ScreenManager.getInstance().clear();
                    ScreenManager.getInstance().show(mapMessage);
                    break;
            }
        } catch (IOException ignored) {
            // Ignore IO exceptions during message processing
        }
    }

}
