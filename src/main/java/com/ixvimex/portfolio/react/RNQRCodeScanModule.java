/*
 * Delivers scanned QR code text to JS. Native code calls the static notifyResult, which puts the
 * text in a map under "result" and emits it as the "QRCodeEvent" app event. getConstants exposes
 * the event name under a key of the same name, so JS can subscribe without hard-coding it.
 */
package com.ixvimex.portfolio.react;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.portfolio.PortfolioApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import java.util.HashMap;
import java.util.Map;

public final class RNQRCodeScanModule extends ReactContextBaseJavaModule {
    private static final String TAG = "RNQRCodeScanModule";
    private static final boolean DEBUG = false;

    private static final String MODULE_NAME = "QRCodeScanModule";
    private static final String EVENT_NAME = "QRCodeEvent";

    public RNQRCodeScanModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Emits through the application's static React context. Any exception, including one raised
     * when that context is missing, is swallowed and reported as false.
     */
    private static boolean notifyEvent(@NonNull WritableMap writableMap) {
        try {
            RCTNativeAppEventEmitter emitter = PortfolioApplication.getReactContext()
                    .getJSModule(RCTNativeAppEventEmitter.class);
            emitter.emit(EVENT_NAME, writableMap);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean notifyResult(String content) {
        WritableMap writableMap = Arguments.createMap();
        // Null content is sent as an empty string, so JS always receives a string.
        writableMap.putString("result", content == null ? "" : content);
        return notifyEvent(writableMap);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put(EVENT_NAME, EVENT_NAME);
        return constants;
    }
}
