/*
 * Gives JavaScript URL and navigation helpers under the module name Router. Each bridged method
 * reports its outcome through a Promise. URL methods reject a null or empty URL first, then build
 * an ACTION_VIEW intent and either resolve it against the package manager or start it. Starting an
 * activity uses the current Activity when there is one, and otherwise the application context with
 * FLAG_ACTIVITY_NEW_TASK. The methods that open screens inside the app reject with code "-1" when
 * no live Activity is attached.
 */
package com.ixvimex.portfolio.react;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixvimex.portfolio.MainActivity;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import app.common.core.navigation.ActivityNavigator;

public class RNRouterModule extends ReactContextBaseJavaModule {

    public RNRouterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks up the module by this name, so renaming it needs matching changes on
        // the JavaScript side.
        return "Router";
    }

    @ReactMethod
    public void canOpenURL(String url, Promise promise) {
        if ((url == null) || url.isEmpty()) {
            promise.reject(new JSApplicationIllegalArgumentException(
                    "Invalid URL: " + url));
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // resolveActivity returns null when no activity handles the intent, so an
                // unhandled URL resolves the promise with false instead of rejecting it.
                boolean canOpen = intent.resolveActivity(getReactApplicationContext().getPackageManager()) != null;

                promise.resolve(canOpen);
            } catch (Exception e) {
                promise.reject(new JSApplicationIllegalArgumentException("Could not check if URL '" + url + "' can be opened: " + e.getMessage()));
            }
        }
    }

    /**
     * 获取初始url
     */
    @ReactMethod
    public void getInitialURL(Promise promise) {
        try {
            String initialURL = null;
            Activity currentActivity = getCurrentActivity();

            if (currentActivity != null) {
                Intent intent = currentActivity.getIntent();
                String action = intent.getAction();
                Uri uri = intent.getData();

                // Only a launch by a VIEW intent that carries data counts as an initial URL. A
                // plain launcher start, or no attached Activity, resolves null.
                if (Intent.ACTION_VIEW.equals(action) && uri != null) {
                    initialURL = uri.toString();
                }
            }

            promise.resolve(initialURL);
        } catch (Exception e) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get the initial URL : " + e.getMessage()));
        }
    }

    /**
     * 打开app内的页面
     */
    @ReactMethod
    public void jumpToLink(Promise promise) {
        final Activity currentActivity = getCurrentActivity();
        // A missing or finishing Activity rejects with code "-1" and starts nothing.
        if (currentActivity == null || currentActivity.isFinishing()) {
            promise.reject("-1", "no activity");
            return;
        }
        Intent intent = new Intent(currentActivity, MainActivity.class);
        // Passes tab index 4 under the key "extra_tab"; the promise resolves as soon as the start
        // is requested.
        intent.putExtra("extra_tab",4);
        currentActivity.startActivity(intent);
        promise.resolve("success");
    }

    @ReactMethod
    public void openGooglePlayForTrader(String type, String title, Promise promise) {
        try {
            // The current Activity is passed through as is, even when null. Any exception from the
            // navigator becomes a rejection; otherwise the promise resolves true.
            ActivityNavigator.openGooglePlay(getCurrentActivity(), type, title);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(new JSApplicationIllegalArgumentException(
                            "Could not open google play: " + e.getMessage()));
        }
    }

    @ReactMethod
    public void openURL(String url, Promise promise) {
        if ((url == null) || url.isEmpty()) {
            promise.reject(new JSApplicationIllegalArgumentException(
                    "Invalid URL: " + url));
        } else {
            try {
                Activity currentActivity = getCurrentActivity();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                String appPackage = getReactApplicationContext().getPackageName();
                ComponentName component = intent.resolveActivity(getReactApplicationContext().getPackageManager());
                // An unresolved intent yields an empty package name, which never equals the app's
                // own package, so that case also gets the new-task flag below.
                String intentPackage = component != null ? component.getPackageName() : "";

                // The new-task flag is added when there is no Activity, because starting from a
                // non-Activity context needs it, or when another app handles the URL. An in-app
                // handler with a live Activity stays on the current task.
                if (currentActivity == null || !appPackage.equals(intentPackage)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                if (currentActivity != null) {
                    currentActivity.startActivity(intent);
                } else {
                    getReactApplicationContext().startActivity(intent);
                }

                promise.resolve(true);
            } catch (Exception e) {
                // startActivity throws ActivityNotFoundException when nothing handles the URL;
                // that failure and any other are reported as a rejection naming the URL.
                promise.reject(new JSApplicationIllegalArgumentException("Could not open URL '" + url + "': " + e.getMessage()));
            }
        }
    }

    @ReactMethod
    public void openURLInApp(String url, Promise promise) {
        if ((url == null) || url.isEmpty()) {
            promise.reject(new JSApplicationIllegalArgumentException("Invalid URL: " + url));
        } else {
            try {
                Activity currentActivity = getCurrentActivity();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The app's package name is added as an intent category, so only activities whose
                // intent filters declare that category can match, which keeps the URL inside this
                // app.
                intent.addCategory(getReactApplicationContext().getPackageName());

                if (currentActivity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                if (currentActivity != null) {
                    currentActivity.startActivity(intent);
                } else {
                    getReactApplicationContext().startActivity(intent);
                }

                promise.resolve(true);
            } catch (Exception e) {
                promise.reject(new JSApplicationIllegalArgumentException("Could not open URL '" + url + "': " + e.getMessage()));
            }
        }
    }

    /**
     * 打开LinkPicker页面选择另一个链接
     */
    @ReactMethod
    public void selectOtherLink(String selectedOtherLinks, Promise promise) {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            promise.reject("-1", "no activity");
            return;
        }
        Bundle bundle = new Bundle();
        // The raw string goes under "selectedOtherLinks" to the "LinkPicker" module. The promise
        // resolves "success" when the start is requested, not when a link is picked.
        bundle.putString("selectedOtherLinks", selectedOtherLinks);
        RNBaseActivity.startModule("LinkPicker", bundle, currentActivity);
        promise.resolve("success");
    }

}
