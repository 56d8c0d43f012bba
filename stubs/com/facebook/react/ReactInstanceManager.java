// React Native stand-in: the React instance. There is no JS engine: the context is made at once when
// the first root view starts, with the native modules and view managers of every package; what native
// code sends to JS is kept in ReactContext.JS_CALLS.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsMainModuleName;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    private volatile ReactApplicationContext currentReactContext;
    private Activity currentActivity;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsMainModuleName) {
        this.application = application;
        this.packages = packages;
        this.jsMainModuleName = jsMainModuleName;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void createReactContextInBackground() {
        // This builds the context at once on the calling thread and does nothing when one exists;
        // the library builds it in the background and asserts that it is called only for the first
        // context.
        if (currentReactContext == null) {
            recreateReactContext();
        }
    }

    private synchronized void recreateReactContext() {
        ReactApplicationContext context = new ReactApplicationContext(application);
        nativeModules.clear();
        viewManagers.clear();
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                nativeModules.put(module.getName(), module);
            }
            for (ViewManager manager : reactPackage.createViewManagers(context)) {
                viewManagers.put(manager.getName(), manager);
            }
        }
        currentReactContext = context;
        if (currentActivity != null) {
            context.onHostResume(currentActivity);
        }
        for (ReactInstanceEventListener listener : listeners) {
            listener.onReactContextInitialized(context);
        }
    }

    /** The native module JS knows by this name, or null. */
    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }

    /** The view manager of this JS component type, or null. */
    public ViewManager getViewManager(String name) {
        return viewManagers.get(name);
    }

    public String getJSMainModuleName() {
        return jsMainModuleName;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    void attachRootView(ReactRootView rootView) {
        attachedRootViews.add(rootView);
        createReactContextInBackground();
    }

    void detachRootView(ReactRootView rootView) {
        attachedRootViews.remove(rootView);
    }

    /** Reloading the JS makes a new context with new modules. */
    public DevSupportManager getDevSupportManager() {
        return this::recreateReactContext;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        if (currentReactContext != null) currentReactContext.onHostResume(activity);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        // The back-button handler is ignored here; the library keeps it for the back presses that
        // JS does not handle.
        onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        // The activity argument is ignored here; the library asserts that it is the current
        // activity before pausing.
        if (currentReactContext != null) currentReactContext.onHostPause();
    }

    public void onHostDestroy(Activity activity) {
        if (activity != currentActivity) return;
        currentActivity = null;
        if (currentReactContext != null) currentReactContext.onHostDestroy();
    }

    /**
     * This is empty, while the library passes the intent on to the current React context.
     */
    public void onNewIntent(Intent intent) {
    }
}
