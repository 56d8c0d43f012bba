/*
 * Sorts favourite rows by the ticker's manual_idx in ascending order, so a lower index comes
 * first.
 */
package app.core.common.ui.market.sort;

import app.core.common.ui.market.favorite.FavoriteCoinItem;

import java.util.Comparator;

/** In the user's order (manual_idx). */
public class FavoriteOrderComparator implements Comparator<FavoriteCoinItem> {
    @Override
    public int compare(FavoriteCoinItem a, FavoriteCoinItem b) {
        return Integer.compare(a.getTicker().manual_idx, b.getTicker().manual_idx);
    }
}
