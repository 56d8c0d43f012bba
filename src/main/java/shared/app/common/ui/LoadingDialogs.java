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
    private static Activity hudActivity;
    private static boolean requested;

    static Activity currentActivity() {
        ReactContext context = PortfolioApplication.getReactContext();
        Activity activity = context == null ? null : context.getCurrentActivity();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** Shows the dialog with this message, or changes the message of the one shown; false without an activity. */
    public static synchronized boolean show(String message) {
        Activity activity = currentActivity();
        if (activity == null) {
            return false;
        }
        requested = true;
        activity.runOnUiThread(() -> {
            synchronized (LoadingDialogs.class) {
                if (!requested) {
                    return;
                }
                if (hud != null && hudActivity != activity && !hudActivity.isDestroyed()) {
                    hud.dismiss();
                }
                if (hud == null || hudActivity != activity) {
                    hudActivity = activity;
                    hud = KProgressHUD.create(activity)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setCancellable(false)
                            .setDimAmount(0.5f);
                }
                hud.setLabel(message).show();
            }
        });
        return true;
    }

    /** Hides the dialog; false when none was shown or asked for. */
    public static synchronized boolean hide() {
        KProgressHUD shown = hud;
        boolean wasRequested = requested;
        hud = null;
        hudActivity = null;
        requested = false;
        if (shown == null) {
            return wasRequested;
        }
        Activity activity = currentActivity();
        if (activity != null) {
            activity.runOnUiThread(shown::dismiss);
        }
        return true;
    }
}
