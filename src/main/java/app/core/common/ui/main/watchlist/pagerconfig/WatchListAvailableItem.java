package app.core.common.ui.main.watchlist.pagerconfig;

import com.ixvimex.portfolio.ui.main.watchlist.WatchListPagerConfig;

/** A page not shown, that can be added. */
public class WatchListAvailableItem extends WatchListItem {
    public WatchListAvailableItem(WatchListPagerConfig config) {
        super(config);
    }
}
