package modules.portfolio.app.coin;

import android.os.Bundle;

import com.ixvimex.portfolio.react.ReactComponentFragment;

import app.react.JsEventEmitter;

/** The Holding tab of an asset: the "CoinHolding" component with the screen's extras. */
public class HoldingFragment extends ReactComponentFragment {
    public static final String EVENT_DELETE_ASSET = "CoinHoldingDeleteAsset";

    public static HoldingFragment newInstance(Bundle bundle) {
        return withProps(new HoldingFragment(), bundle);
    }

    @Override
    protected String getComponentName() {
        return "CoinHolding";
    }

    /** Asks the component, which owns the asset, to delete it. */
    public void deleteAsset() {
        JsEventEmitter.emitEvent(EVENT_DELETE_ASSET, null);
    }
}
