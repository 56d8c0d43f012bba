// React Native stand-in: base of the native modules, holding their React context.
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    public final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }

    public boolean hasConstants() {
        return false;
    }

    /** The constants JS reads from the module; null for none. */
    public Map<String, Object> getConstants() {
        return null;
    }
}
