package app.common.portfolio.ui.main.wallet;

import base.shared.app.wallet.asset.CoinAsset;

/**
 * A coin wallet row.
 */
public class CoinWalletItem extends WalletItem {
    private final CoinAsset asset;

    public CoinWalletItem(CoinAsset asset) {
        super(0);
        this.asset = asset;
    }

    public CoinAsset getAsset() {
        return asset;
    }

    /** The balance in coins: 150000000 (1e-8 units) is 1.5. */
    public double getAmount() {
        return asset.balance / 1e8;
    }
}
