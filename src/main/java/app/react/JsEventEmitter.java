/*
 * Forwards a named event and its payload from native code to JavaScript listeners through the
 * current React context, and silently drops the event when no context exists yet.
 */
package app.react;

import com.ixvimex.portfolio.react.ReactInstanceHolder;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

public class JsEventEmitter {

    public static void emitEvent(String eventName, Object params) {
        ReactContext reactInstance = ReactInstanceHolder.INSTANCE.getReactInstance().getCurrentReactContext();
        if (reactInstance != null) {
            reactInstance.getJSModule(RCTNativeAppEventEmitter.class).emit(eventName, params);
        }
    }
}
