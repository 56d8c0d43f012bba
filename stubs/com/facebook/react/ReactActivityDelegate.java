// React Native stand-in: runs an activity's main JS component in a root view and passes the
// activity's lifecycle to the React instance.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;
    private ReactRootView reactRootView;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(activity);
    }

    public ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mainComponentName != null) {
            reactRootView = createRootView();
            reactRootView.startReactApplication(getReactInstanceManager(), mainComponentName, getLaunchOptions());
            activity.setContentView(reactRootView);
        }
    }

    protected void onResume() {
        // The instance manager is used here without the library's check that the host already
        // holds an instance, and the same goes for onPause, onDestroy and onNewIntent.
        getReactInstanceManager().onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
    }

    protected void onPause() {
        getReactInstanceManager().onHostPause(activity);
    }

    protected void onDestroy() {
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        getReactInstanceManager().onHostDestroy(activity);
    }

    protected void onNewIntent(Intent intent) {
        getReactInstanceManager().onNewIntent(intent);
    }
}
