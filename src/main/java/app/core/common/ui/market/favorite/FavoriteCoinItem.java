/*
 * Pairs one favourite ticker with a check mark that exists only in the edit list; getId reads the
 * ticker's id, and the ticker itself is not changed here.
 */
package app.core.common.ui.market.favorite;

import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;

/** A favourite pair in the edit list, with its check mark. */
public class FavoriteCoinItem {
    private final MarketCoinFavoriteTicker ticker;
    private boolean checked;

    public FavoriteCoinItem(MarketCoinFavoriteTicker ticker) {
        this.ticker = ticker;
    }

    public MarketCoinFavoriteTicker getTicker() {
        return ticker;
    }

    public int getId() {
        return ticker.id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
