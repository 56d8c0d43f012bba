package app.core.common.ui.main.wallet.modify;

/**
 * A row of the coin manager: 1 a coin, 2 the contact footer.
 */
public class ListItem {
    private final int type;

    public ListItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
