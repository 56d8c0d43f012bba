/*
 * Gives JS the "ExitModule" with three host actions: finishing the current activity and answering
 * through a promise, reloading the JavaScript bundle on the main thread, and switching the
 * keep-screen-on window flag.
 */
package com.ixvimex.portfolio.react;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNExitModule
        extends ReactContextBaseJavaModule {

    public RNExitModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ExitModule";
    }

    /**
     * Resolves "success" whether or not there was an activity to finish. It rejects with "-1" only
     * when an exception is thrown.
     */
    @ReactMethod
    public void exit(String from, double width, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            // Skipping an activity that is already finishing avoids calling finish on it twice.
            if (activity != null && !activity.isFinishing()){
                activity.finish();
            }
            promise.resolve("success");
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        promise.reject("-1","failed");
    }

    @ReactMethod
    public void reload() {
        try {
            // The reload is posted to the main looper. The try here covers only creating and
            // posting the task, not the reload itself.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ReactInstanceHolder.INSTANCE.getReactInstance().getDevSupportManager().handleReloadJS();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // "1"时保持屏幕常亮，否则取消
    @ReactMethod
    public void lockScreenOn(String bindFlagIsOn) {
        try {
            Activity activity = getCurrentActivity();
            Window window = activity.getWindow();
            boolean on = bindFlagIsOn.equals("1");
            // Window flags are changed on the UI thread, so this method can be called from the JS
            // thread.
            activity.runOnUiThread(() -> {
                if (on) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        } catch (Exception e) { }
    }

}
