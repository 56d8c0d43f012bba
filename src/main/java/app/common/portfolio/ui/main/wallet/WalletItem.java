package app.common.portfolio.ui.main.wallet;

/**
 * A row of the wallet list: 0 a coin wallet, 1 the backup reminder.
 */
public class WalletItem {
    private final int type;

    public WalletItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
