/*
 * Calls the native modules through the instances one ReactInstanceManager builds from the
 * registered packages. That manager is resumed on a new AppCompatActivity in each test, so modules
 * that need a current activity find one. Most calls run on the test thread and their JsPromise is
 * read right after, so those modules answer before returning. Where a module posts to the main
 * thread or another thread, the test idles the main looper or polls. Events sent to JS are read
 * from ReactContext.JS_CALLS, which setUp clears, newest first via lastEvent.
 */
package com.ixvimex.portfolio.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.MainActivity;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.zoontek.rnpermissions.RNPermissionsModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.core.SharedPrefs;
import app.theme.NightMode;
import lib.core.app.util.ServerHosts;
import server.LocalServer;
import skin.support.utils.SkinPreference;

/** The native modules as JS calls them: through the instances the registered packages make. */
@RunWith(RobolectricTestRunner.class)
public class RNModulesTest {
    /**
     * Taken from the shared holder, so every test works against the same instance; setUp only
     * starts its context and resumes it on a new activity.
     */
    private ReactInstanceManager manager;
    private AppCompatActivity activity;

    /** What JS would receive through a promise or callback. */
    static class JsPromise implements Promise {
        /**
         * Plain fields with no settled flag: most reads happen on the same thread right after the
         * call. The polling loops below wait for value to become non-null. A reused promise keeps
         * only its latest answer.
         */
        Object value;
        String error;

        @Override public void resolve(Object v) { value = v; }
        @Override public void reject(String code, String message) { error = code; }
        /**
         * Unlike reject(String, String), this keeps the exception's message rather than a code.
         */
        @Override public void reject(Throwable e) { error = e.getMessage(); }
    }

    @Before
    public void setUp() {
        ReactContext.JS_CALLS.clear();
        manager = ReactInstanceHolder.INSTANCE.getReactInstance();
        // Started in each setUp so that getNativeModule and getCurrentReactContext have a context
        // to work with.
        manager.createReactContextInBackground();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        manager.onHostResume(activity);
    }

    @SuppressWarnings("unchecked")
    private <T extends NativeModule> T module(String name) {
        return (T) manager.getNativeModule(name);
    }

    static ReadableMap map(String json) {
        // Parses JSON into the bridge map the modules take; the cast assumes the JSON is an
        // object.
        return (ReadableMap) Arguments.fromJson(json);
    }

    /** Native modules run off the main thread, as Room requires. */
    private static <T> T background(Callable<T> work) throws Exception {
        // Runs the work on a fresh executor thread and blocks until it finishes; a failure comes
        // back wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static ReactContext.JsCall lastEvent(String name) throws InterruptedException {
        // 400 rounds, 50 ms apart, give up after about 20 s. Each round idles the main looper and
        // scans from the newest call, under the list's lock because module threads append to it.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (ReactContext.JS_CALLS) {
                for (int j = ReactContext.JS_CALLS.size() - 1; j >= 0; j--) {
                    if (name.equals(ReactContext.JS_CALLS.get(j).args.get(0))) return ReactContext.JS_CALLS.get(j);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no event " + name);
    }

    @Test
    public void constantsTellJsTheAppState() throws Exception {
        // The default skin reports "light", and setting the "night" skin turns it to "dark", which
        // ConstantsModule also reports below.
        assertEquals("light", ((RNThemeModule) module("ThemeManager")).getConstants().get("currentTheme"));
        SkinPreference.getInstance().setSkin("night", 2);
        assertEquals("dark", ((RNThemeModule) module("ThemeManager")).getConstants().get("currentTheme"));
        Map<String, Object> app = ((ReactContextBaseJavaModule) module("ConstantsModule")).getConstants();
        assertEquals(222030801, app.get("version"));
        assertEquals("bupf", app.get("scheme"));
        assertEquals("dark", app.get("theme"));
        assertEquals(".", ((ReactContextBaseJavaModule) module("NumberFormat")).getConstants().get("decimalSeparator"));
        assertEquals(true, ((ReactContextBaseJavaModule) module("Constant")).getConstants().get("trade_enable"));
        Map<String, Object> hosts = ((ReactContextBaseJavaModule) module("ServerHostProvider")).getConstants();
        assertEquals(lib.core.app.util.ServerHosts.tickerHost, hosts.get("tickerHost"));
        assertEquals(lib.core.app.util.ServerHosts.tickerWssHost, hosts.get("tickerWsHost"));
        // tradeServicehost is not the bare host: it is the trade service host with
        // "/strategy/v1.5" appended.
        assertEquals(lib.core.app.util.ServerHosts.tradeServiceHost + "/strategy/v1.5", hosts.get("tradeServicehost"));
    }

    @Test
    public void toastAndPrefsBridge() {
        ((RNToastModule) module("Toast")).show("Saved");
        // show() runs on the test thread, and the toast is visible right away.
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        RNConfigModule config = module("ConfigModule");
        JsPromise set = new JsPromise();
        // setInt resolves "success", getInt reads back 3, and getString for an unknown key
        // resolves the default "none".
        config.setInt("key_sort", 3, set);
        JsPromise get = new JsPromise();
        config.getInt("key_sort", 0, get);
        assertEquals("success", set.value);
        assertEquals(3, get.value);
        config.getString("key_missing", "none", get);
        assertEquals("none", get.value);
    }

    @Test
    public void nightModeSwitchesBothWaysAndReverseColourIsStored() {
        NativeMe me = module("BUMeModule");
        // Switching on sets the live night flag and the "night" skin; switching off clears the
        // skin name to an empty string.
        me.applySwitch("personalized_night_mode", true);
        assertTrue(NightMode.nightModeLive.getValue());
        assertEquals("night", SkinPreference.getInstance().getSkinName());
        me.applySwitch("personalized_night_mode", false);
        assertFalse(NightMode.nightModeLive.getValue());
        assertEquals("", SkinPreference.getInstance().getSkinName());

        me.applySwitch("personalized_reverse_color", true);
        // Reverse colour is stored in SharedPrefs and surfaces as colorReverse in the theme
        // constants.
        assertTrue(SharedPrefs.isColorChangeCn());
        assertEquals(true, ((RNThemeModule) module("ThemeManager")).getConstants().get("colorReverse"));
    }

    @Test
    public void languageDialogListsTheSupportedLocales() {
        ((NativeMe) module("BUMeModule")).open("localization_language");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The list's second item is "English", so item 0 holds another entry.
        assertEquals("English", dialog.getListView().getAdapter().getItem(1).toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nativeUtilsMeasuresSearchesAndHandsEventsToNativeListeners() throws Exception {
        JsPromise lines = new JsPromise();
        ((RNNativeUtilsModule) module("NativeUtils")).getTextLines("one two three four five six", 40, 14, false, lines);
        assertTrue((Integer) lines.value > 1);

        background(() -> {
            // Rows go straight into the market table off the main thread, under the exchange
            // "zzdex", which the queries below look for.
            PortfolioApplication.getInstance().getComponents().getWritableDatabase().execSQL(
                    "INSERT INTO market (exchange, base, quote, full_name, timestamp) VALUES "
                            + "('zzdex','BTC','USDT','Bitcoin',1),('zzdex','ETH','USDT','Ethereum',1)");
            return null;
        });
        RNNativeUtilsModule utils = module("NativeUtils");
        JsPromise exchanges = new JsPromise();
        utils.queryExchange(exchanges);
        assertTrue(((ReadableArray) exchanges.value).toArrayList().contains("zzdex"));
        JsPromise markets = new JsPromise();
        // With keyword "ET" and third argument "zz", only the ETH row comes back, carrying its
        // full name.
        utils.searchMarket("ET", "", "zz", markets);
        ReadableArray found = (ReadableArray) markets.value;
        assertEquals(1, found.size());
        assertEquals("Ethereum", found.getMap(0).getString("fullName"));

        String[] heard = new String[1];
        // The listener records the event name joined with the id param, so "tradeDone" with id "7"
        // gives "tradeDone7".
        RNNativeUtilsModule.RNEventListener listener = (name, params) -> heard[0] = name + params.getString("id");
        RNNativeUtilsModule.addRNEventListener(listener);
        utils.emitEvent("tradeDone", map("{\"id\":\"7\"}"));
        RNNativeUtilsModule.removeRNEventListener(listener);
        // Sent after removal, so heard must still hold the first event.
        utils.emitEvent("later", map("{\"id\":\"8\"}"));
        assertEquals("tradeDone7", heard[0]);
    }

    @Test
    public void exchangeRateFollowsTheChosenCurrency() throws Exception {
        RNExchangeRateModule rates = module("ExchangeRate");
        LocalServer server = LocalServer.start(0);
        try {
            PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, server.hostConfig());
            ServerHosts.init();
            synchronized (AppServiceClient.class) { AppServiceClient.instance = null; }
            // the rates the app stores from the ticker server (the server's CNY is worth 0.14 USD)
            background(() -> { PortfolioApplication.getInstance().getExchangeRateManager().refresh(); return null; });
        } finally {
            // The server only lives while the rates are refreshed. Dropping the client afterwards
            // keeps later code from using a stopped server.
            server.stop();
            AppServiceClient.instance = null;
        }
        rates.changeCurrency("CNY");
        ReadableMap changed = (ReadableMap) lastEvent("currencyChangedEvent").args.get(1);
        assertEquals("CNY", changed.getString("currency"));
        // The rate is the inverse of 0.14, about 7.142857 CNY to one USD.
        assertEquals(1 / 0.14, changed.getDouble("exchangeRate"), 1e-9);
        assertEquals(1 / 0.14, (Double) background(rates::getConstants).get("currentExchangeRate"), 1e-9);

        background(() -> { rates.getSupportedCurrency(); return null; });
        String supported = (String) lastEvent("currencySupportedEvent").args.get(1);
        // The supported list is a JSON string that starts with BTC and includes EUR with a rate.
        assertTrue(supported, supported.startsWith("[{\"currency\":\"BTC\"") && supported.contains("{\"currency\":\"EUR\",\"rate\":"));
    }

    @Test
    public void marketUtilsAddsAndRemovesAnExchangeWatchPage() throws Exception {
        RNMarketUtilsModule utils = module("MarketUtils");
        JsPromise added = new JsPromise();
        utils.updataExchangeCollection("Kraken", true, added);
        // The update resolves on the main thread, so the test idles the looper until it answers;
        // this loop has no timeout.
        while (added.value == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        JsPromise collected = new JsPromise();
        utils.checkExchangeCollection("Kraken", collected);
        assertEquals(true, collected.value);

        JsPromise removed = new JsPromise();
        utils.updataExchangeCollection("Kraken", false, removed);
        while (removed.value == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        utils.checkExchangeCollection("Kraken", collected);
        assertEquals(false, collected.value);

        // With every page taken off the watch list, collecting still adds the exchange's page.
        PreferenceUtils.putString("key_watch_list_pages", "[]");
        JsPromise again = new JsPromise();
        utils.updataExchangeCollection("Kraken", true, again);
        while (again.value == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        utils.checkExchangeCollection("Kraken", collected);
        assertEquals(true, collected.value);
    }

    @Test
    public void eventsReachJs() throws Exception {
        ((RNNotifyDispatcher) module("NotifyModule")).sendDispatchMsg(map("{\"page\":\"trade\"}"));
        assertEquals("trade", ((ReadableMap) lastEvent("moduleMsgNotifyEvent").args.get(1)).getString("page"));
        // notifyResult is static and returns true here, where a React context exists.
        assertTrue(RNQRCodeScanModule.notifyResult("bc1qaddress"));
        assertEquals("bc1qaddress", ((ReadableMap) lastEvent("QRCodeEvent").args.get(1)).getString("result"));
    }

    @Test
    public void exitAndNavigationCloseTheCurrentPage() {
        JsPromise exit = new JsPromise();
        ((RNExitModule) module("ExitModule")).exit("trade", 0, exit);
        // exit resolves "success" and finishes the activity the manager was resumed on.
        assertEquals("success", exit.value);
        assertTrue(activity.isFinishing());

        Activity second = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Resuming on a second activity makes it the current one, so close() and lockScreenOn act
        // on it.
        manager.onHostResume(second);
        ((RNNavigationBarModule) module("NavigationBarModule")).close();
        assertTrue(second.isFinishing());
        ((RNExitModule) module("ExitModule")).lockScreenOn("1");
        assertTrue((second.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void dialogsAnswerThroughCallbackAndPromise() throws Exception {
        RNSingleChoiceDialogModule dialogs = module("SingleChoiceDialog");
        Object[] picked = new Object[1];
        dialogs.show(map("{\"item\":[\"1m\",\"5m\"],\"selectIndex\":0,\"title\":\"Period\"}"), args -> picked[0] = args[0]);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice.getListView()).performItemClick(1);
        // The callback receives the index of the tapped item, 1 for "5m".
        assertEquals(1, picked[0]);

        JsPromise loading = new JsPromise();
        dialogs.showLoading("Loading", loading);
        shadowOf(Looper.getMainLooper()).idle();
        // showLoading resolves true once the dialog is shown on the main thread, which needs the
        // idle above.
        assertEquals(true, loading.value);
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        dialogs.hideLoading(loading);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hud.isShowing());
        // Hidden from the modules thread before the main thread got to show it, no dialog comes up.
        Thread js = new Thread(() -> {
            dialogs.showLoading("Loading", loading);
            dialogs.hideLoading(loading);
        });
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        JsPromise copy = new JsPromise();
        dialogs.showGridCopyDialog(1.5, 3.25, "BTC/USDT", copy);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button resolves the promise with true.
        assertEquals(true, copy.value);

        dialogs.showErrorContactDialog("Import failed");
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        // The message text goes into the dialog's tvMessage view.
        assertEquals("Import failed", message.getText().toString());
    }

    @Test
    public void captchaNeedsTheMainScreensGeetest() {
        JsPromise auth = new JsPromise();
        ReadableMap challenge = map("{\"success\":1,\"gt\":\"g\",\"challenge\":\"c1\",\"new_captcha\":true}");
        ((RNLoginModule) module("Login")).getGeeTestAuth(challenge, auth);
        // With no MainActivity alive, the captcha auth rejects with "-1".
        assertEquals("-1", auth.error);
        Robolectric.buildActivity(MainActivity.class).setup();
        ((RNLoginModule) module("Login")).getGeeTestAuth(challenge, auth);
        // Once a MainActivity exists, the same challenge resolves with geetest_challenge "c1".
        assertEquals("c1", ((ReadableMap) auth.value).getString("geetest_challenge"));
        JsPromise verify = new JsPromise();
        ((RNCaptchaModule) module("Captcha")).verify(verify);
        assertEquals("success", verify.value);
    }

    @Test
    public void permissionsAnswerAsTheDeviceHoldsThem() {
        RNPermissionsModule permissions = module("RNPermissions");
        JsPromise camera = new JsPromise();
        permissions.checkPermission(Manifest.permission.CAMERA, camera);
        // Camera is denied until the shadow application grants it. Once granted, requestPermission
        // resolves "granted" without any prompt.
        assertEquals("denied", camera.value);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        permissions.requestPermission(Manifest.permission.CAMERA, camera);
        assertEquals("granted", camera.value);
    }

    @Test
    public void navigationBarSendsMenuClicksToJs() {
        BUNavigationBarViewManager bar = (BUNavigationBarViewManager) manager.getViewManager("BUNavigationBar");
        ReactApplicationContext context = (ReactApplicationContext) manager.getCurrentReactContext();
        ConstraintLayout view = bar.createViewInstance(new ThemedReactContext(context, activity));
        // Style 2 shows menu cell 1 with an icon and hides cell 2.
        bar.setMenuStyle(view, 2);
        View cell1 = view.findViewById(R.id.menuCell1);
        assertEquals(View.VISIBLE, cell1.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.menuCell2).getVisibility());
        assertTrue(((ImageView) view.findViewById(R.id.ivMenuCell1)).getDrawable() != null);
        cell1.performClick();
        ReactContext.JsCall click = ReactContext.JS_CALLS.get(ReactContext.JS_CALLS.size() - 1);
        // A click reaches JS as a receiveEvent call whose second argument names the event.
        assertEquals("receiveEvent", click.method);
        assertEquals("onTitleMenuCell1Click", click.args.get(1));
        // A title object without a title still shows its exchange.
        bar.setCustomTitle(view, "{\"exchange\":\"Binance\"}");
        assertEquals(View.VISIBLE, view.findViewById(R.id.funcTitleLayout).getVisibility());
    }
}
