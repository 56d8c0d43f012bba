/*
 * Lets JS broadcast messages to every JS listener. sendDispatchMsg takes a map and re-emits it as
 * the app event named by MODULE_NOTIFY_EVENT. getConstants exposes that event name under the key
 * "moduleMsgNotifyEvent", so listeners can subscribe with the same string.
 */
package com.ixvimex.portfolio.react;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import java.util.HashMap;
import java.util.Map;

public class RNNotifyDispatcher extends ReactContextBaseJavaModule {

    /**
     * Public and not final, so other code may reassign it. getConstants reads it when JS loads the
     * constants, and each emit reads the value current at that moment.
     */
    public static String MODULE_NOTIFY_EVENT = "moduleMsgNotifyEvent";

    public RNNotifyDispatcher(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NotifyModule";
    }

    @Override
    public boolean hasConstants() {
        return true;
    }


    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("moduleMsgNotifyEvent", RNNotifyDispatcher.MODULE_NOTIFY_EVENT);
        return constants;
    }

    @ReactMethod
    public void sendDispatchMsg(ReadableMap readableMap) {
        // The context comes from the shared instance holder, not from this module's own context.
        // When it is null, the message is dropped silently.
        ReactContext reactContext = ReactInstanceHolder.INSTANCE.getReactInstance().getCurrentReactContext();
        if (reactContext != null) {
            WritableMap resultMap = Arguments.createMap();
            // Copies the incoming entries into a fresh writable map before emitting.
            resultMap.merge(readableMap);
            reactContext
                    .getJSModule(RCTNativeAppEventEmitter.class)
                    .emit(RNNotifyDispatcher.MODULE_NOTIFY_EVENT, resultMap);
        }
    }
}
