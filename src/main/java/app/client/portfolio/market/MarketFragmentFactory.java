package app.client.portfolio.market;

import android.os.Bundle;

import com.ixvimex.portfolio.react.ReactComponentFragment;

/** The Market tab of a coin on every exchange: the "CoinAvgMarket" component with the extras. */
public class MarketFragmentFactory extends ReactComponentFragment {
    public static MarketFragmentFactory create(Bundle bundle) {
        return withProps(new MarketFragmentFactory(), bundle);
    }

    @Override
    protected String getComponentName() {
        return "CoinAvgMarket";
    }
}
