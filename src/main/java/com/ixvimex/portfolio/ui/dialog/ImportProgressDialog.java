package com.ixvimex.portfolio.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The modal spinner with a message that an import shows while it runs.
 */
public class ImportProgressDialog extends ProgressDialog {

    public ImportProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void updateMessage(String message) {
        setMessage(message);
    }
}
