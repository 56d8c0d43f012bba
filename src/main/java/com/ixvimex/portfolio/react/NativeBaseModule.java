/*
 * Base class for the app's React Native bridge modules. Subclasses supply the module name through
 * getModuleName and may list event names, which getConstants then exposes to JavaScript.
 * notifyEvent broadcasts an event through the application's React context.
 */
package com.ixvimex.portfolio.react;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ixvimex.portfolio.PortfolioApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块默认实现
 * <p>
 * 重写默认实现可用于特殊容错处理以及额外功能扩展
 */
public abstract class NativeBaseModule
        extends
        ReactContextBaseJavaModule {
    private static final String TAG = "NativeBaseModule";
    private static final boolean DEBUG = false;

    public NativeBaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @WorkerThread
    public static boolean notifyEvent(@NonNull String eventName, @NonNull Object event) {
        try {
            PortfolioApplication.getReactContext()
                    .getJSModule(RCTNativeAppEventEmitter.class)
                    .emit(eventName, event);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @NonNull
    public abstract String getModuleName();

    /**
     * Returning null or an empty array yields no constants.
     */
    public String[] getEventName() {
        return null;
    }

    @Override
    public Map<String, Object> getConstants() {
        // Each event name maps to itself, so JavaScript reads the name from the module constants
        // instead of hard-coding it.
        final Map<String, Object> constants = new HashMap<>();
        final String[] types = getEventName();
        if (types != null && types.length > 0) {
            for (String type : types) {
                constants.put(type, type);
            }
        }
        return constants;
    }

    /**
     * Final, so the bridge name always comes from getModuleName.
     */
    @Override
    public final String getName() {
        return getModuleName();
    }
}
