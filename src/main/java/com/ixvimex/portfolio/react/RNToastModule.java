/*
 * Native module registered in JavaScript as Toast; its show method displays a short toast built
 * with the application context. On the main thread the toast shows at once, and from any other
 * thread it is posted to the current activity's UI thread.
 */
package com.ixvimex.portfolio.react;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.ixvimex.portfolio.PortfolioApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNToastModule extends ReactContextBaseJavaModule {
    public RNToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Toast";
    }

    @ReactMethod
    public void show(String message) {
        final String content = message;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(PortfolioApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        } else {
            // 获取当前Activity
            Activity activity = getCurrentActivity();
            // With no current activity, or one that is finishing, the message is silently dropped.
            if (null != activity && !activity.isFinishing()) {
                activity.runOnUiThread(() -> Toast.makeText(PortfolioApplication.getInstance(), content, Toast.LENGTH_SHORT).show());
            }
        }
    }
}
