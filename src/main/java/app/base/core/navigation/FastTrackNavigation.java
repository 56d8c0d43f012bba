package app.base.core.navigation;

import android.app.Activity;
import android.os.Bundle;

import com.ixvimex.portfolio.react.RNBaseActivity;

/**
 * Opens the JS app's fast-track page (the quick entries of the portfolio screen).
 */
public class FastTrackNavigation {
    public static void start(Activity activity, boolean fromPortfolio) {
        Bundle props = new Bundle();
        props.putBoolean("fromPortfolio", fromPortfolio);
        RNBaseActivity.startRouter(activity, "FastTrack", props);
    }
}
