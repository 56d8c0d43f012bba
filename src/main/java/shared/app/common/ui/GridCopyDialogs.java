/*
 * Shows the grid-copy confirmation over the current React activity and answers the request's
 * promise from the dialog. The GridCopyRequest carries the profit range, the symbol and the
 * promise.
 */
package shared.app.common.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.Promise;
import com.ixvimex.portfolio.R;

import app.util.DecimalUtils;

/**
 * Asks the user to confirm copying a grid strategy, showing the range of its total profit. The
 * request's promise resolves true on Copy and false on Cancel or dismiss.
 */
public final class GridCopyDialogs {

    public static final class GridCopyRequest {
        public final double minTotalProfit;
        public final double maxTotalProfit;
        public final String symbol;
        public final Promise promise;

        public GridCopyRequest(double minTotalProfit, double maxTotalProfit, String symbol, Promise promise) {
            this.minTotalProfit = minTotalProfit;
            this.maxTotalProfit = maxTotalProfit;
            this.symbol = symbol;
            this.promise = promise;
        }
    }

    public static void show(GridCopyRequest request) {
        // Without a live activity the promise is rejected with code "-1" and no dialog is shown.
        Activity activity = LoadingDialogs.currentActivity();
        if (activity == null) {
            request.promise.reject("-1", "no activity");
            return;
        }
        // The dialog must be built on the UI thread. runOnUiThread posts the work when called from
        // any other thread.
        activity.runOnUiThread(() -> {
            // A one-element array lets the button lambda set a flag that the dismiss lambda reads.
            // The positive button's listener runs before the dialog dismisses, so the flag is
            // already true by the time the promise resolves.
            boolean[] copied = {false};
            // Both profit values are formatted to 2 decimals. Cancel, back and outside taps all
            // reach the dismiss listener, so the promise resolves whichever way the dialog closes.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.grid_copy_title)
                    .setMessage(activity.getString(R.string.grid_copy_message, request.symbol,
                            DecimalUtils.formatDecimal(request.minTotalProfit, 2),
                            DecimalUtils.formatDecimal(request.maxTotalProfit, 2)))
                    .setPositiveButton(R.string.grid_copy_confirm, (dialog, which) -> copied[0] = true)
                    .setNegativeButton(R.string.cancel, null)
                    .setOnDismissListener(dialog -> request.promise.resolve(copied[0]))
                    .show();
        });
    }
}
