/*
 * Shows native dialogs for JavaScript: an error-contact message, a single-choice list, a loading
 * indicator and a grid-copy dialog. The list and error dialogs need a live current Activity and do
 * nothing without one; the list reports the chosen index through a callback. The loading and
 * grid-copy work goes to shared helper classes. Loading calls resolve the Promise with the
 * helper's return value, while the grid-copy call hands the Promise to its helper.
 */
package com.ixvimex.portfolio.react;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.ixvimex.portfolio.widget.ErrorContactDialog;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import shared.app.common.ui.GridCopyDialogs;
import shared.app.common.ui.LoadingDialogs;

import java.util.ArrayList;

public class RNSingleChoiceDialogModule extends ReactContextBaseJavaModule {


    public RNSingleChoiceDialogModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return "SingleChoiceDialog";
    }

    @ReactMethod
    public void showErrorContactDialog(String message) {
        final Activity currentActivity = getCurrentActivity();
        // With no Activity, or a finishing one, the message is dropped without any signal to
        // JavaScript.
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        ErrorContactDialog errorContactDialog = new ErrorContactDialog(currentActivity);
        errorContactDialog.setMessageText(message);
        errorContactDialog.show();
    }

    /**
     * item string数组
     * title 标题
     * selectIndex 被选中的index
     * <p>
     * callback返回Int 表示被选中的index
     */
    @ReactMethod
    public void show(ReadableMap params, final Callback callback) {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }

        // All three keys are read before the null check on items, so the check below covers only
        // the item array.
        ReadableArray items = params.getArray("item");
        int mSelectedIndex = params.getInt("selectIndex");
        String title = params.getString("title");

        // A missing item array shows nothing, and the callback is never invoked.
        if (items == null) {
            return;
        }
        ArrayList<Object> array = items.toArrayList();
        String[] dialogItem = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            // The cast needs every element to be a string; a number or map in the array throws
            // ClassCastException.
            dialogItem[i] = (String) array.get(i);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setTitle(title);
        // selectIndex is the row checked at first, and -1 leaves none checked. Tapping a row
        // invokes the callback with its zero-based index (the third row gives 2) and then
        // dismisses the dialog. Closing by back or an outside tap never invokes the callback.
        builder.setSingleChoiceItems(dialogItem, mSelectedIndex, (dialog, which) -> {
            callback.invoke(which);
            dialog.dismiss();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @ReactMethod
    public void showLoading(String message, Promise promise) {
        // The promise resolves with whatever LoadingDialogs.show returns.
        promise.resolve(LoadingDialogs.show(message));
    }

    @ReactMethod
    public void hideLoading(Promise promise) {
        promise.resolve(LoadingDialogs.hide());
    }

    @ReactMethod
    public void showGridCopyDialog(double minTotalProfit, double maxTotalProfit, String symbol,
            Promise promise) {
        // The promise is not settled here. It travels inside the request, so GridCopyDialogs can
        // resolve or reject it later.
        GridCopyDialogs.show(
                new GridCopyDialogs.GridCopyRequest(minTotalProfit, maxTotalProfit, symbol, promise));
    }
}
