/*
 * Keeps one shared instance that merges the wallet core's supported coins with the coins of the
 * current wallet package, and filters them by a stored set of switched-off ids. That set lives in
 * one preference as comma-joined ids. Every read parses it again and each enable or disable call
 * rewrites it whole, so nothing is cached here.
 */
package app.core.common.ui.main.wallet.modify;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.walletcore.coin.CoinID;
import com.ixvimex.walletcore.coin.CoinType;
import com.ixvimex.walletcore.wallet.CoinWallet;
import com.ixvimex.walletcore.wallet.WalletPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The coins the wallet supports, the ones it has created, and which of those are switched on (all
 * are, until the coin manager switches one off).
 */
public final class CoinListManager {
    private static final String KEY_DISABLED = "key_wallet_disabled_coins";
    private static final CoinListManager INSTANCE = new CoinListManager();

    public static CoinListManager getInstance() {
        return INSTANCE;
    }

    public List<CoinType> getSupportedCoins() {
        return CoinID.getSupportedCoins();
    }

    public Map<String, CoinType> getSupportedCoinMap() {
        return CoinID.coinsById;
    }

    /** The created coins by id, in the wallet's order. */
    public Map<String, CoinType> getCoinMap() {
        Map<String, CoinType> coins = new LinkedHashMap<>();
        WalletPackage wp = PortfolioApplication.getInstance().getWalletPackage();
        // With no wallet package the map is empty, and so is getCoinTypes.
        if (wp != null) {
            for (CoinWallet wallet : wp.getCoinWalletList()) {
                coins.put(wallet.getCoinType().getId(), wallet.getCoinType());
            }
        }
        return coins;
    }

    /** The created coins that are switched on. */
    public List<CoinType> getCoinTypes() {
        List<CoinType> coins = new ArrayList<>();
        for (CoinType coin : getCoinMap().values()) {
            if (isCoinEnabled(coin.getId())) {
                coins.add(coin);
            }
        }
        return coins;
    }

    public boolean isCoinEnabled(String id) {
        // Any id missing from the stored set counts as enabled, including ids of coins not yet
        // created.
        return !disabled().contains(id);
    }

    public void enableCoin(String id) {
        Set<String> ids = disabled();
        ids.remove(id);
        save(ids);
    }

    public void disableCoin(String id) {
        Set<String> ids = disabled();
        ids.add(id);
        save(ids);
    }

    private Set<String> disabled() {
        String value = PreferenceUtils.getString(KEY_DISABLED, "");
        // "eth,btc" gives {eth, btc}; an empty preference splits to [""], which the next line
        // drops so it is not taken as an id.
        Set<String> ids = new HashSet<>(Arrays.asList(value.split(",")));
        ids.remove("");
        return ids;
    }

    private void save(Set<String> ids) {
        // The join order follows the HashSet and means nothing; only membership is read back.
        PreferenceUtils.putString(KEY_DISABLED, String.join(",", ids));
    }
}
