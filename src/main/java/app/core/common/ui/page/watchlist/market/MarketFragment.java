package app.core.common.ui.page.watchlist.market;

import android.os.Bundle;

import com.ixvimex.portfolio.react.ReactComponentFragment;

/**
 * A watch-list page of one exchange's tickers: the "WatchListMarket" component. position is the
 * page's place in the watch list (-1 outside it); separate is true on its own screen.
 */
public class MarketFragment extends ReactComponentFragment {
    public static MarketFragment newInstance(int position, String market, boolean separate) {
        Bundle props = new Bundle();
        props.putInt("position", position);
        props.putString("market", market);
        props.putBoolean("separate", separate);
        return withProps(new MarketFragment(), props);
    }

    @Override
    protected String getComponentName() {
        return "WatchListMarket";
    }
}
