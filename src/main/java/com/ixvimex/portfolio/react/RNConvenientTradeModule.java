/*
 * Forwards the JavaScript calls maximize, alert and close to a single native observer, and exposes
 * the event name as a constant. The observer is static and shared by every module instance.
 */
package com.ixvimex.portfolio.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 快捷交易
 */
public final class RNConvenientTradeModule extends ReactContextBaseJavaModule {
    /**
     * Holds one observer at a time; registering another replaces it.
     */
    private static ConvenientTradeObserver sObserver;
    private static final String EVENT_NAME = "convenientTradeEvent";
    private static final String MODULE_NAME = "ConvenientTradeModule";

    public RNConvenientTradeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public interface ConvenientTradeObserver {
        void onMaximize();

        void onAlert(String title, String content);

        void onClose();
    }

    /**
     * Pass null to stop forwarding; after that each bridge method returns without doing anything.
     */
    public static void registerObserver(ConvenientTradeObserver observer) {
        sObserver = observer;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void maximize() {
        // Calls made before any observer is registered are dropped, not queued.
        if (sObserver == null) return;
        sObserver.onMaximize();
    }

    @ReactMethod
    public void alert(String title, String content) {
        if (sObserver == null) return;
        sObserver.onAlert(title, content);
    }

    @ReactMethod
    public void close() {
        if (sObserver == null) return;
        sObserver.onClose();
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        // Both the key and the value are "convenientTradeEvent", so JavaScript can read the event
        // name from the constant.
        constants.put("convenientTradeEvent", EVENT_NAME);
        return constants;
    }
}
