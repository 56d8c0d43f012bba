package app.core.common.ui.main.watchlist.pagerconfig;

import com.ixvimex.portfolio.ui.main.watchlist.WatchListPagerConfig;

/** A page in the configuration list: shown (WatchListSelectedItem) or one that can be added. */
public abstract class WatchListItem {
    private final WatchListPagerConfig config;

    protected WatchListItem(WatchListPagerConfig config) {
        this.config = config;
    }

    public WatchListPagerConfig getConfig() {
        return config;
    }
}
