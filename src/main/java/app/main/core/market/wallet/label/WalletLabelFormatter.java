package app.main.core.market.wallet.label;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;

import app.core.common.data.coin.CoinNameLocalizer;

/**
 * The name of an imported wallet address, from its chain ("bitcoin" becomes "Bitcoin wallet").
 */
public class WalletLabelFormatter {
    public static String format(String chain) {
        return PortfolioApplication.getInstance().getString(R.string.api_key_manager_wallet_label, CoinNameLocalizer.getDisplayName(chain));
    }
}
