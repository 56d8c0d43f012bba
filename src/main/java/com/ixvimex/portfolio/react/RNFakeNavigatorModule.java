/*
 * Lets JS close or leave React Native screens through the "FakeNavigator" module, acting on
 * activities held in two static weak references. Nothing in this class assigns those references.
 * Each method first checks them and returns quietly when one is unset or its activity has been
 * collected. The two main-screen methods choose a tab through the "extra_tab" extra and use
 * CLEAR_TOP.
 */
package com.ixvimex.portfolio.react;

import android.app.Activity;
import android.content.Intent;

import com.ixvimex.portfolio.MainActivity;
import com.ixvimex.portfolio.ui.apikeymgr.ApiKeyManagerActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import app.common.core.navigation.ActivityNavigator;

import java.lang.ref.WeakReference;

public class RNFakeNavigatorModule extends ReactContextBaseJavaModule {
    /**
     * Weak references let a tracked activity be garbage collected once it is gone.
     */
    public static WeakReference<Activity> sLatestRNActivity;
    public static WeakReference<Activity> sPreviousRNActivity;
    public RNFakeNavigatorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "FakeNavigator";
    }

    /**
     * Finishes the latest tracked activity without checking whether it is already finishing.
     */
    @ReactMethod
    public void closePage() {
        if (sLatestRNActivity == null) {
            return;
        }
        Activity activity = sLatestRNActivity.get();
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    /**
     * Closes the latest page first, then the previous one if it still exists and is not already
     * finishing. With no previous page, only the latest page closes.
     */
    @ReactMethod
    public void closePreviousPage() {
        closePage();
        if (sPreviousRNActivity == null) {
            return;
        }
        Activity activity = sPreviousRNActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
    }

    @ReactMethod
    public void gotoAPIKeyManager() {
        if (sLatestRNActivity == null) {
            return;
        }
        Activity activity = sLatestRNActivity.get();
        if (activity == null) {
            return;
        }
        // Starts the key manager with CLEAR_TOP and a "from" extra of "trade". The latest page is
        // finished after the start, so it does not stay behind the key manager.
        Intent intent = new Intent(activity, ApiKeyManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", "trade");
        activity.startActivity(intent);
        activity.finish();
    }

    @ReactMethod
    public void gotoMainPage() {
        if (sLatestRNActivity == null) {
            return;
        }
        Activity activity = sLatestRNActivity.get();
        if (activity == null) {
            return;
        }
        // Opens MainActivity on tab 2 without finishing the calling page. CLEAR_TOP removes
        // activities above an existing MainActivity in the task.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_tab", 2);
        ActivityNavigator.startActivitySafely(activity, intent);
    }

    @ReactMethod
    public void gotoMainPortfolioPage() {
        if (sLatestRNActivity == null) {
            return;
        }
        Activity activity = sLatestRNActivity.get();
        if (activity == null) {
            return;
        }
        // Same as gotoMainPage, but selects tab 0.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_tab", 0);
        ActivityNavigator.startActivitySafely(activity, intent);
    }
}
