/*
 * Bridges API-key import between JavaScript and the native key checker. JavaScript first calls
 * lifecycle(true), which creates the Gson parser, then calls onImportKey with the exchange and the
 * key JSON. The data is parsed on the UI thread, a progress dialog is shown, and ApiKeyRemover
 * runs on the io scheduler while a weakly held listener relays its progress. The result comes back
 * on the main thread and is sent to JavaScript as an ImportKeyEvent of type import with code 0 or
 * 1; some failures also show a dialog. mProgressView and mProgressListener hold the per-import
 * state, and resetView tears both down.
 */
package com.ixvimex.portfolio.react;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.MainActivity;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.exception.NetworkResponseException;
import com.ixvimex.portfolio.market.client.BUSimulateConfig;
import com.ixvimex.portfolio.market.exception.MarketResponseException;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.error.ErrorReporter;
import app.core.common.data.coin.CoinNameLocalizer;
import com.ixvimex.portfolio.model.importer.ApiKeyRemover;
import com.ixvimex.portfolio.model.importer.ImportProgressListener;
import com.ixvimex.portfolio.model.importer.KeyChecker;
import com.ixvimex.portfolio.ui.dialog.ImportProgressDialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 一键导入模块
 */
@SuppressWarnings({"unused", "RedundantThrows", "RedundantSuppression"})
public final class NativeImportKey
        extends
        NativeBaseModule {
    private static final String TAG = "NativeImportKey";
    private static final boolean DEBUG = false;

    private static final String MODULE_NAME = "ImportKeyModule";
    private static final String EVENT_NAME = "ImportKeyEvent";
    private static final String EVENT_TYPE_IMPORT = "import";
    private static final String EVENT_TYPE_KEY = "key";

    // Exists only between lifecycle(true) and lifecycle(false); handleKeyData depends on it.
    @Nullable
    private Gson mGson;

    @Nullable
    private ImportProgressDialog mProgressView;
    @Nullable
    private ProgressListener mProgressListener;

    public NativeImportKey(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    public static final class KeyData
            implements
            IKeepClass {
        public String key;
        public String secret;
        public String extra;
        public String key_id;

        private KeyData() {
        }
    }

    // Holds the module weakly so a pending import does not keep it reachable; after release or
    // collection, progress callbacks are dropped.
    public static final class ProgressListener
            extends
            ImportProgressListener {

        public Reference<NativeImportKey> keyRef;

        public ProgressListener(NativeImportKey key) {
            super();
            this.keyRef = new WeakReference<>(key);
        }

        @Override
        public void release() {
            if (keyRef != null) {
                keyRef.clear();
            }
            super.release();
        }

        @Override
        public void onImportProgress(@NonNull ImportProgressListener.Progress progress) {
            if (keyRef == null) return;
            NativeImportKey key = keyRef.get();
            if (key == null) return;
            key.onProgress(progress.current, progress.total, progress.part);
        }
    }

    @Override
    @Nullable
    public String[] getEventName() {
        return new String[]{EVENT_NAME};
    }

    private void setActive(boolean isActive) {
        if (isActive) {
            onActive();
        } else {
            onInactive();
        }
    }

    // If mGson is null because lifecycle(true) has not run, the NullPointerException is caught
    // like a parse error and the import is silently skipped.
    private void handleKeyData(String dataJson, String exchange, Activity activity) {
        KeyData keyData = null;
        try {
            keyData = mGson.fromJson(dataJson, new TypeToken<KeyData>() {
            }.getType());
        } catch (Exception ex) {
        }
        if (keyData == null) return;
        onImportKey(activity, exchange, keyData.key, keyData.secret, keyData.extra, keyData.key_id);
    }

    private Integer importKey(String exchange, String key, String secret,
            String extra, String keyId, Integer value)
            throws Exception {
        // Builds a fresh checker for each import and wires it to the listener created for that
        // import in onImportKey.
        KeyChecker keyChecker = new ApiKeyRemover();
        keyChecker.setProgressListener(mProgressListener);
        return keyChecker.check(exchange, key, secret, extra, keyId);
    }

    private void handleImportResult(final Activity activity, final String exchange,
            Integer result)
            throws Exception {
        // Dismisses the dialog before anything else, so it closes even when the activity is gone;
        // in that case no result event is sent.
        resetView();
        if (activity == null || activity.isFinishing()) return;
        // Result codes: 0 is success; -12 means the key already exists, which is reported to
        // JavaScript as a failure along with a dialog; any other value throws
        // NetworkResponseException.
        if (result == 0) {
            notifyResult(0);
            WalletAnalytics.trackImportResult(exchange, true);
            return;
        }
        if (-12 == result) {
            notifyResult(1);
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(R.string.import_fail_dialog_title);
            dialog.setMessage(R.string.import_fail_dialog_key_exist);
            dialog.setPositiveButton(R.string.import_fail_dialog_button, (dialog1, which) -> {
            });
            dialog.show();
            return;
        }
        throw new NetworkResponseException(String.format(Locale.ENGLISH, "Unknown ErrorCode(%s)",
                String.valueOf(result)));
    }

    private void handleImportError(final Activity activity, final String exchange,
            Throwable error)
            throws Exception {
        resetView();
        if (activity == null || activity.isFinishing()) return;
        // Only Exception subclasses are tracked and shown; an Error goes straight to the failure
        // event.
        if (error instanceof Exception) {
            WalletAnalytics.trackImportResult(exchange, false);
            // For the simulated exchange, a zero status from its user-check path gets a dedicated
            // no-user dialog instead of the generic error display, and the method returns without
            // sending the failure event.
            if (error instanceof MarketResponseException
                    && "bu.simulate".equals(exchange)) {
                MarketResponseException resError = (MarketResponseException) error;
                if (BUSimulateConfig.isCheckUserPath(resError.getPath())
                        && BUSimulateConfig.isZero(resError.getStatusCode())) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle(R.string.import_fail_dialog_title);
                    dialog.setMessage(R.string.trading_simulation_no_user_error);
                    dialog.setPositiveButton(R.string.import_fail_dialog_button, (dialog1, which) -> {
                    });
                    dialog.show();
                    return;
                }
            }
            ErrorReporter.showError(activity, exchange, (Exception) error, ErrorReporter.DEFAULT);
        }
        notifyResult(1);
    }

    // Code 0 signals success and code 1 failure; the event goes out on ImportKeyEvent with type
    // import.
    private void notifyResult(int code) {
        WritableMap event = Arguments.createMap();
        event.putString("type", EVENT_TYPE_IMPORT);
        event.putInt("code", code);
        NativeBaseModule.notifyEvent(EVENT_NAME, event);
    }

    private void onActive() {
        mGson = new GsonBuilder().create();
    }

    private void onInactive() {
        mGson = null;
        resetView();
    }

    // Progress updates are dropped once the dialog is dismissed or the activity finishes, and an
    // empty formatted message keeps the previous text.
    private void onProgress(int current, int total, int part) {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) return;
        if (mProgressView == null || !mProgressView.isShowing()) return;
        String message = ImportProgressListener.formatProgress(activity, current, total, part);
        if (TextUtils.isEmpty(message)) return;
        mProgressView.updateMessage(message);
    }

    // Dismiss errors are ignored so that the fields are still cleared, and releasing the listener
    // cuts off progress from an import that is still running.
    private void resetView() {
        if (mProgressView != null) {
            try {
                mProgressView.dismiss();
            } catch (Exception ex) {
            }
            mProgressView = null;
        }
        if (mProgressListener != null) {
            mProgressListener.release();
            mProgressListener = null;
        }
    }

    // React methods arrive off the UI thread, so the state change is posted to it; with no live
    // activity, the call is ignored.
    @ReactMethod
    public void lifecycle(boolean isActive) {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(() -> {
            setActive(isActive);
        });
    }

    @ReactMethod
    public void debugKey(@NonNull String exchange) {
    }

    // Posts to the UI thread because parsing leads straight into creating and showing the progress
    // dialog.
    @ReactMethod
    public void onImportKey(@NonNull String exchange, @NonNull String dataJson) {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(() -> {
            handleKeyData(dataJson, exchange, activity);
        });
    }

    // Sets the global importSucceeded flag and returns to MainActivity with CLEAR_TOP so the
    // activities above it are closed. It asks for tab 0 with the imported market, then finishes
    // the current activity.
    @ReactMethod
    public void onImportSuccess(@NonNull String market) {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(() -> {
            PortfolioApplication.importSucceeded = true;
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("extra_tab", 0);
            intent.putExtra("extra_auto_market", market);
            activity.startActivity(intent);
            activity.finish();
        });
    }

    // resetView first closes any earlier dialog and detaches its listener, so a second import
    // replaces the UI of the first. This must run on the main thread because it shows a dialog.
    public void onImportKey(@NonNull Activity activity, @NonNull String exchange,
            @NonNull String key, @NonNull String secret, @NonNull String extra, String keyId) {
        resetView();
        mProgressView = new ImportProgressDialog(activity);
        mProgressView.updateMessage(
                activity.getString(R.string.import_auto_loading_message,
                        CoinNameLocalizer.getDisplayName(exchange)));
        mProgressView.show();
        mProgressListener = new ProgressListener(this);
        // Single.just(0) only seeds the chain: the check runs on io, and the result or error is
        // handled on the main thread.
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .map((value) -> importKey(exchange, key, secret, extra, keyId, value))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> handleImportResult(activity, exchange, result), (error) -> handleImportError(activity, exchange, error));
    }
}
