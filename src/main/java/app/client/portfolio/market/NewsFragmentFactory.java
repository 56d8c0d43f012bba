package app.client.portfolio.market;

import android.os.Bundle;

import com.ixvimex.portfolio.react.ReactComponentFragment;

/** The News tab of a coin: the "CoinNews" component with the screen's extras. */
public class NewsFragmentFactory extends ReactComponentFragment {
    public static NewsFragmentFactory create(Bundle bundle) {
        return withProps(new NewsFragmentFactory(), bundle);
    }

    @Override
    protected String getComponentName() {
        return "CoinNews";
    }
}
