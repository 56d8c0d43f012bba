/*
 * Builds the CoinPedia tab as a React component fragment. create places the coin's base and full
 * name in its props under the keys "base" and "full_name", and the component name selects the JS
 * screen.
 */
package app.client.portfolio.market.coinpedia;

import android.os.Bundle;

import com.ixvimex.portfolio.react.ReactComponentFragment;

/** The CoinPedia tab: the "CoinPedia" component for the coin. */
public class CoinPediaFragmentFactory extends ReactComponentFragment {
    public static CoinPediaFragmentFactory create(String base, String fullName) {
        Bundle props = new Bundle();
        props.putString("base", base);
        props.putString("full_name", fullName);
        return withProps(new CoinPediaFragmentFactory(), props);
    }

    @Override
    protected String getComponentName() {
        return "CoinPedia";
    }
}
