package modules.portfolio.app.coin;

import android.os.Bundle;

import com.ixvimex.portfolio.database.ticker.TradingPair;
import com.ixvimex.portfolio.react.ReactComponentFragment;

/** The Market tab of one exchange pair: the "CoinMarket" component with the screen's extras. */
public class MarketFragment extends ReactComponentFragment {
    public static MarketFragment newInstance(Bundle bundle) {
        return withProps(new MarketFragment(), bundle);
    }

    @Override
    protected String getComponentName() {
        return "CoinMarket";
    }

    /** This page while its view exists, else null. */
    public MarketFragment getMarketView() {
        return rootView == null ? null : this;
    }

    /** Loads the market again. */
    public void refresh() {
        restart();
    }

    /** Shows another pair. */
    public void switchPair(TradingPair pair) {
        Bundle props = getArguments();
        props.putString("market", pair.market);
        props.putString("base", pair.base);
        props.putString("quote", pair.quote);
        props.putString("full_name", pair.fullName);
        restart();
    }
}
