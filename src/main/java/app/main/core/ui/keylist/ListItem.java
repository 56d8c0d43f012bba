package app.main.core.ui.keylist;

/**
 * A row of the key list: 1 a key or wallet address, 2 the add row, 3 the tips at the end.
 */
public class ListItem {
    public static final int TYPE_KEY = 1;
    public static final int TYPE_ADD = 2;
    public static final int TYPE_TAIL = 3;

    private final int type;

    public ListItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
