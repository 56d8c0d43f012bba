/*
 * Exposes "NavigationBarModule" to JS, whose close method finishes the current activity.
 */
package com.ixvimex.portfolio.react;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public final class RNNavigationBarModule extends ReactContextBaseJavaModule {
    private static final String TAG = "NavigationBarModule";
    private static final boolean DEBUG = false;

    private static final String MODULE_NAME = "NavigationBarModule";

    public RNNavigationBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Does nothing when there is no activity or it is already finishing. Otherwise finish is
     * posted to the UI thread, because bridge methods are called off the main thread.
     */
    @ReactMethod
    public void close() {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> activity.finish());
    }

}
