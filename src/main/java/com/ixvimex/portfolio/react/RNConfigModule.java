/*
 * Native module "ConfigModule" that lets JS read and write single values in SharedPrefs through
 * promises, and also read the time-format setting. Each getter resolves with the stored value or
 * the caller's default; each setter stores the value and resolves with "success".
 */
package com.ixvimex.portfolio.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import app.core.SharedPrefs;
import app.util.TimeFormatConfig;

public class RNConfigModule extends ReactContextBaseJavaModule {

    public RNConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ConfigModule";
    }


    @ReactMethod
    public void getTimeFormat(Promise promise) {
        promise.resolve(TimeFormatConfig.getTimeFormatSetting());
    }

    @ReactMethod
    public void getBoolean(String key, boolean defaultValue, Promise promise) {
        promise.resolve(SharedPrefs.getBoolean(key, defaultValue));
    }

    @ReactMethod
    public void getInt(String key, int defaultValue, Promise promise) {
        promise.resolve(SharedPrefs.getInt(key, defaultValue));
    }

    @ReactMethod
    public void getString(String key, String defaultValue, Promise promise) {
        promise.resolve(SharedPrefs.getString(key, defaultValue));
    }


    /**
     * The setters use the put variants of SharedPrefs, whereas NativeMe uses commitBoolean and
     * commitString. The promise resolves as soon as the put call returns.
     */
    @ReactMethod
    public void setBoolean(String key, boolean value, Promise promise) {
        SharedPrefs.putBoolean(key, value);
        promise.resolve("success");
    }

    @ReactMethod
    public void setInt(String key, int value, Promise promise) {
        SharedPrefs.putInt(key, value);
        promise.resolve("success");
    }

    @ReactMethod
    public void setString(String key, String value, Promise promise) {
        SharedPrefs.putString(key, value);
        promise.resolve("success");
    }
}
