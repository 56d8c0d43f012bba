/*
 * Wraps one stored ApiKeyInfo as a key row and adds the view state the adapter reads: a fallback
 * name, the synced flag for the cloud icon and the checking flag for the sync spinner.
 */
package app.main.core.ui.keylist;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ixvimex.portfolio.database.room.ApiKeyInfo;

import app.util.CoinImageLoader;

/**
 * A stored key or wallet address. It shows the name the user gave it (alias), else its market's
 * name.
 */
public class ApiKeyItem extends ListItem {
    private ApiKeyInfo keyInfo;
    private String name;
    private boolean synced;
    private boolean checking;

    public ApiKeyItem(ApiKeyInfo keyInfo) {
        super(TYPE_KEY);
        this.keyInfo = keyInfo;
    }

    public ApiKeyInfo getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(ApiKeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    public String getName() {
        // A null or empty alias falls back to name, which stays null until setName is called.
        return TextUtils.isEmpty(keyInfo.alias) ? name : keyInfo.alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes into the held ApiKeyInfo itself, so any holder of that same object sees the new
     * alias.
     */
    public void rename(String alias) {
        keyInfo.alias = alias;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isChecking() {
        return checking;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    /** A wallet shows its chain's coin, any other key its exchange. */
    public void bindIcon(ImageView imageView) {
        // On a wallet, any extra other than "bitcoin", null included, shows ETH.
        if (TextUtils.equals("Wallet", keyInfo.market)) {
            CoinImageLoader.loadCoinIcon(imageView, "bitcoin".equals(keyInfo.extra) ? "BTC" : "ETH", null);
        } else {
            CoinImageLoader.loadMarketIcon(imageView, keyInfo.market);
        }
    }
}
