/*
 * Base React Native activity that wraps its context through AppContextHolder, renders into a
 * gesture-handler root view, makes the status and navigation bars transparent and rebroadcasts
 * configuration changes. Subclasses supply getMainComponentName for the delegate.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import app.theme.NightMode;
import app.util.AppContextHolder;
import app.ui.systembar.SystemBars;

public abstract class BaseReactActivity extends ReactActivity {

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Overwrites every field of the incoming override with the base context's configuration,
        // keeping only the incoming uiMode. Night mode can therefore be forced while locale, font
        // scale and the other fields stay as the base context has them.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppContextHolder.wrapContext(newBase));
    }

    /**
     * Returns the instance of the {@link ReactActivityDelegate}, using a gesture handler enabled root view.
     */
    @Override
    public ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            public ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(BaseReactActivity.this);
            }
        };
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sends an implicit broadcast with action onConfigurationChanged, carrying the new
        // Configuration as the Parcelable extra newConfig, for any receiver registered for that
        // action.
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig",newConfig);
        this.sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style the system bars; the navigation bar follows the night mode
        SystemBars.statusBar(this).transparent().apply();
        // light gets the inverse of night mode, so the light-style navigation bar is used only
        // outside night mode.
        SystemBars.navigationBar(this).fitWindow(false).transparent().light(!NightMode.isNightMode()).apply();
    }
}
