/*
 * Marks a page as shown; the adapter gives it a drag handle and a remove action.
 */
package app.core.common.ui.main.watchlist.pagerconfig;

import com.ixvimex.portfolio.ui.main.watchlist.WatchListPagerConfig;

/** A page shown. */
public class WatchListSelectedItem extends WatchListItem {
    public WatchListSelectedItem(WatchListPagerConfig config) {
        super(config);
    }
}
