package com.ixvimex.portfolio.error;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.ixvimex.portfolio.R;

/**
 * Tells the user why an exchange request failed.
 */
public final class ErrorReporter {
    public static final int DEFAULT = 0;
    // Where a failure came from (the key manager's check and reset), for the log.
    public static final String SOURCE_CHECK = "check";
    public static final String SOURCE_RESET = "reset";

    public static void showError(Activity activity, String exchange, Exception error, int mode) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.import_fail_dialog_title)
                .setMessage(activity.getString(R.string.import_fail_dialog_error, exchange, error.getMessage()))
                .setPositiveButton(R.string.import_fail_dialog_button, null)
                .show();
    }
}
