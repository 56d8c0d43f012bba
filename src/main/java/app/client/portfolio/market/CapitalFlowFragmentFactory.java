package app.client.portfolio.market;

import android.os.Bundle;

import com.ixvimex.portfolio.react.ReactComponentFragment;

/** The Capital-flow tab of a coin: the "CoinCapitalFlow" component with the extras. */
public class CapitalFlowFragmentFactory extends ReactComponentFragment {
    public static CapitalFlowFragmentFactory create(Bundle bundle) {
        return withProps(new CapitalFlowFragmentFactory(), bundle);
    }

    @Override
    protected String getComponentName() {
        return "CoinCapitalFlow";
    }
}
