package shared.app.common.ui;

import android.app.Activity;

import com.facebook.react.bridge.ReactContext;
import com.ixvimex.portfolio.PortfolioApplication;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * The one loading dialog that React screens show and hide, over the current React activity.
 */
public final class LoadingDialogs {
    private static KProgressHUD hud;

    static Activity currentActivity() {
        ReactContext context = PortfolioApplication.getReactContext();
        Activity activity = context == null ? null : context.getCurrentActivity();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** Shows the dialog with this message, or changes the message of the one shown; false without an activity. */
    public static boolean show(String message) {
        Activity activity = currentActivity();
        if (activity == null) {
            return false;
        }
        activity.runOnUiThread(() -> {
            if (hud == null) {
                hud = KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(false)
                        .setDimAmount(0.5f);
            }
            hud.setLabel(message).show();
        });
        return true;
    }

    /** Hides the dialog; false when none was shown. */
    public static boolean hide() {
        KProgressHUD shown = hud;
        hud = null;
        if (shown == null) {
            return false;
        }
        Activity activity = currentActivity();
        if (activity != null) {
            activity.runOnUiThread(shown::dismiss);
        }
        return true;
    }
}
