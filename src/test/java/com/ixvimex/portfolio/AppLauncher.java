/*
 * Boots the app under Robolectric and prints what it shows. System properties drive it; nothing is
 * asserted. run can start LocalServer and point the host settings and cached singletons at it. It
 * then builds a start intent, starts the activity, follows at most five further activity starts
 * and prints the last screen's view tree along with the calls recorded in ReactContext.JS_CALLS.
 * Last, call can invoke a native module's @ReactMethod by reflection on its own thread, as the
 * bridge would, and print the constants, the return value, the promise or callback result and any
 * JS calls made after it started.
 */
package com.ixvimex.portfolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvario.util.Constants;
import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.portfolio.react.ReactInstanceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.FutureTask;

import app.core.MarketRepository;
import lib.core.app.util.ServerHosts;
import server.LocalServer;

/**
 * Starts the app under Robolectric and prints what it shows (README, "Start"). Not a test: run it
 * with -Dtest=AppLauncher. Properties: app.activity (class, ".X" for the app's package), app.extras
 * (JSON object; an array is a string list), app.data (a URI, e.g. a bupf:// deep link); app.module, app.method, app.args (JSON
 * array) call a native module method as JS would; app.server (a port, 0 for a free one) starts the
 * local server in-process and points the host-config setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * A single JUnit test method, so that Robolectric's runner creates the application and its
     * environment before anything runs.
     */
    @Test
    public void run() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        System.out.println("Application " + RuntimeEnvironment.getApplication().getClass().getName() + " created");
        // An empty default means no server is started; a value that is not a number makes
        // Integer.parseInt throw.
        String port = System.getProperty("app.server", "");
        if (!port.isEmpty()) {
            LocalServer server = LocalServer.start(Integer.parseInt(port));
            // The host config is stored first, then ServerHosts.init and Constants.initHost are
            // called, so both read the new setting.
            PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, server.hostConfig());
            ServerHosts.init();
            Constants.initHost();
            AppServiceClient.instance = null;
            // The start's market list sync ran before the setting: it runs again, from the server.
            MarketRepository.instance = null;
            // Runs on the fresh repository instance that the line above made getInstance create.
            MarketRepository.getInstance().refreshIfStale();
            System.out.println("Local server on " + server.baseUrl());
        }
        Intent intent;
        String activity = System.getProperty("app.activity", "");
        if (!activity.isEmpty()) {
            // A leading dot is joined to the package, so ".MainActivity" becomes pkg +
            // ".MainActivity"; any other value is used as a full class name.
            intent = new Intent().setClassName(pkg, activity.startsWith(".") ? pkg + activity : activity);
        } else {
            // This is null when the manifest names no launcher activity, which is handled by the
            // else branch below.
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        }
        if (intent != null) {
            putExtras(intent, System.getProperty("app.extras", ""));
            String data = System.getProperty("app.data", "");
            if (!data.isEmpty()) intent.setData(Uri.parse(data));
            Activity shown = start(intent);
            // Follow what each screen opens, a few hops at most.
            for (int hop = 0; hop < 5; hop++) {
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is followed only once, and the loop stops when there are none left or after five
                // hops.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) break;
                System.out.println(shown.getClass().getSimpleName() + " opened " + next.getComponent().getClassName());
                shown = start(next);
            }
            System.out.println("Screen of " + shown.getClass().getName() + ":");
            // Printing begins at the content view at depth 1, which leaves out the window's decor.
            print(shown.getWindow().getDecorView().findViewById(android.R.id.content), 1);
        } else {
            System.out.println("The manifest names no launcher activity; use -Dapp.activity=.MainActivity");
        }
        // Index 0 prints every call recorded so far, including those from earlier starts.
        printJsCalls(0);
        String module = System.getProperty("app.module", "");
        if (!module.isEmpty()) {
            // app.args defaults to an empty JSON array, for a method that takes only a Promise or
            // Callback or takes nothing.
            call(module, System.getProperty("app.method", ""), System.getProperty("app.args", "[]"));
        }
    }

    /**
     * Loads the activity class named in the intent; asSubclass throws ClassCastException if that
     * class is not an Activity. setup takes the activity through create, start and resume.
     */
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Timers and loads run on other threads in real time: run the main looper until the screen
        // opens another one, for up to 6 s.
        for (int i = 0; i < 60 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            // peekNextStartedActivity only looks, so run's getNextStartedActivity can still take
            // the same intent.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The activity is returned after 6 s even if it has started nothing else.
        return activity;
    }

    /**
     * Maps each JSON member to an extra of a matching type: booleans as boolean; numbers as int
     * when whole (3 or 3.0 becomes 3) and otherwise as double (2.5); objects as flat Bundles;
     * arrays as string lists; anything else through getAsString.
     */
    private static void putExtras(Intent intent, String json) {
        if (json.isEmpty()) return;
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) intent.putExtra(e.getKey(), v.getAsBoolean());
            else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                double d = v.getAsDouble();
                // Math.rint(d) equals d only when d has no fractional part.
                if (d == Math.rint(d)) intent.putExtra(e.getKey(), (int) d);
                else intent.putExtra(e.getKey(), d);
            } else if (v.isJsonObject()) intent.putExtra(e.getKey(), toBundle(v.getAsJsonObject()));
            else if (v.isJsonArray()) {
                java.util.ArrayList<String> list = new java.util.ArrayList<>();
                for (JsonElement item : v.getAsJsonArray()) list.add(item.getAsString());
                intent.putStringArrayListExtra(e.getKey(), list);
            }
            else intent.putExtra(e.getKey(), v.getAsString());
        }
    }

    /**
     * Each value is stored as a string, so a member such as {"id":7} becomes the string "7".
     */
    private static Bundle toBundle(JsonObject object) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) bundle.putString(e.getKey(), e.getValue().getAsString());
        return bundle;
    }

    /** Each visible view: class, id name and text; a React root view also its component and props. */
    private static void print(View view, int depth) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a RuntimeException for ids with no resource entry,
                // so such views are printed without an id.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof ReactRootView) {
            ReactRootView root = (ReactRootView) view;
            line.append(" component=").append(root.getJSModuleName()).append(" props=").append(root.getAppProperties());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }

    /**
     * The from index lets call print only the calls added after a count it takes earlier.
     */
    private static void printJsCalls(int from) {
        for (int i = from; i < ReactContext.JS_CALLS.size(); i++) System.out.println("JS <- " + ReactContext.JS_CALLS.get(i));
    }

    /** Calls a @ReactMethod with JSON arguments; a Promise or Callback parameter takes no argument. */
    private static void call(String moduleName, String methodName, String argsJson) throws Exception {
        ReactInstanceManager manager = ReactInstanceHolder.INSTANCE.getReactInstance();
        // Starts creating the React context, so that modules can be looked up by name just below.
        manager.createReactContextInBackground();
        NativeModule module = manager.getNativeModule(moduleName);
        if (module == null) {
            System.out.println("No native module " + moduleName);
            return;
        }
        if (module instanceof ReactContextBaseJavaModule) {
            // Constants are read off the main thread too; some come from the database.
            FutureTask<Map<String, Object>> constants = new FutureTask<>(((ReactContextBaseJavaModule) module)::getConstants);
            new Thread(constants).start();
            Map<String, Object> values = constants.get();
            if (values != null && !values.isEmpty()) System.out.println("constants: " + Arguments.toJson(new java.util.TreeMap<>(values)));
        }
        if (methodName.isEmpty()) return;
        Method method = null;
        // Only public methods are scanned; if several carry the name and @ReactMethod, the last
        // one found is used.
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.isAnnotationPresent(ReactMethod.class)) method = m;
        }
        if (method == null) {
            System.out.println("No method " + moduleName + "." + methodName);
            return;
        }
        ReadableArray args = (ReadableArray) Arguments.fromJson(argsJson);
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        // A one-element array, so that the anonymous Promise and the Callback lambda can set a
        // flag that the waiting loop below reads.
        final boolean[] settled = {false};
        // i walks the parameters and a walks the JSON arguments; a Promise or Callback parameter
        // takes no argument. For example, (String, Promise) with ["x"] gives i=0 → "x", so a
        // becomes 1, and then i=1 → Promise.
        for (int i = 0, a = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (t == Promise.class) {
                values[i] = new Promise() {
                    @Override public void resolve(Object value) { settled[0] = true; System.out.println("promise resolved: " + Arguments.toJson(value)); }
                    @Override public void reject(String code, String message) { settled[0] = true; System.out.println("promise rejected: " + code + " " + message); }
                    @Override public void reject(Throwable e) { settled[0] = true; System.out.println("promise rejected: " + e); }
                };
            } else if (t == Callback.class) {
                values[i] = (Callback) out -> { settled[0] = true; System.out.println("callback: " + Arguments.toJson(java.util.Arrays.asList(out))); };
            } else if (t == String.class) values[i] = args.isNull(a++) ? null : args.getString(a - 1);
            else if (t == int.class || t == Integer.class) values[i] = args.getInt(a++);
            else if (t == double.class || t == Double.class) values[i] = args.getDouble(a++);
            else if (t == float.class || t == Float.class) values[i] = (float) args.getDouble(a++);
            else if (t == boolean.class || t == Boolean.class) values[i] = args.getBoolean(a++);
            else if (t == ReadableMap.class) values[i] = args.getMap(a++);
            else if (t == ReadableArray.class) values[i] = args.getArray(a++);
            else throw new IllegalArgumentException("parameter type " + t);
        }
        // The size of JS_CALLS before the call, so that only the calls the method causes are
        // printed.
        int before = ReactContext.JS_CALLS.size();
        System.out.println("Calling " + moduleName + "." + methodName + argsJson);
        // As in React Native, the method runs on the native modules thread, not the main thread.
        final Method called = method;
        FutureTask<Object> call = new FutureTask<>(() -> called.invoke(module, values));
        HandlerThread modulesThread = new HandlerThread("mqt_native_modules");
        modulesThread.start();
        // Posts the call to a HandlerThread named like React Native's native modules thread.
        new Handler(modulesThread.getLooper()).post(call);
        // The main looper is pumped while waiting, so main-thread work that the method posts and
        // waits on can run.
        while (!call.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the method threw, get rethrows it inside an ExecutionException that wraps the
        // InvocationTargetException.
        Object result = call.get();
        if (method.getReturnType() != void.class) System.out.println("returned: " + Arguments.toJson(result));
        // Let work on other threads and posted to the main thread finish, for up to 5 s.
        for (int i = 0; i < 50 && !settled[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One last idle runs work posted after the final pass, including when a settled promise or
        // callback ended the loop early.
        shadowOf(Looper.getMainLooper()).idle();
        printJsCalls(before);
    }
}
