/*
 * Connects native trading code and JavaScript over a single event channel. Native code emits maps
 * tagged with a "func" name on the event named by MODULE_EVENT, which is exported as a constant so
 * JavaScript can subscribe. JavaScript calls back with trade-pair switches, supported market
 * lists, a trade flag and permission results. Permission results fan out to a static listener list
 * that native code adds to and removes from. It also decides when to show a guide dialog: at most
 * once per calendar day, three times in all, and only after a recorded trade.
 */
package com.ixvimex.portfolio.react;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import app.theme.NightMode;
import com.ixvario.util.PreferenceUtils;
import app.client.core.market.store.SupportMarketStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNTradeBridgeModule extends ReactContextBaseJavaModule {

    /**
     * These are result codes for permission checks. onPermissionResult forwards whatever int
     * JavaScript sends, without checking it against them.
     */
    public static final int PERMISSION_UNSUPPORT = -1;
    public static final int PERMISSION_FAILED = 0;
    public static final int PERMISSION_SUCCESS = 1;
    public static final int PERMISSION_CHECKING = -2;

    /**
     * The list is static and shared across module instances. Nothing else clears it, so each add
     * should be matched by a remove.
     */
    private static List<PermissionListener> sPermissionListeners = new ArrayList<>();

    /**
     * JavaScript learns this event name through getConstants, so it sees the value held when the
     * constants were read.
     */
    public static String MODULE_EVENT = "moduleTradeEvent";

    public RNTradeBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TradeBridge";
    }

    @Override
    public boolean hasConstants() {
        return true;
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> result = new HashMap<>();
        result.put("moduleTradeEvent", MODULE_EVENT);
        return result;
    }

    @ReactMethod
    public void switchTradePair(String key, String base, String quote, String source) {
        // Uses the shared React instance rather than this module's own context. When no context
        // exists yet, the event is only logged and dropped.
        ReactContext context = ReactInstanceHolder.INSTANCE.getReactInstance().getCurrentReactContext();
        if (null != context) {
            WritableMap params = Arguments.createMap();
            params.putString("func", "switchTradePair");
            params.putString("key", key);
            params.putString("base", base);
            params.putString("quote", quote);
            // The source argument is sent under the key "extra", not "source".
            params.putString("extra", source);
            context.getJSModule(RCTNativeAppEventEmitter.class).emit(MODULE_EVENT, params);
        } else {
            Log.e("Trade", "Failed to notify trade event switchTradePair");
        }
    }

    @ReactMethod
    public void onReceiveSupportMarketList(ReadableArray array) {
        // Converts the array to Java lists and maps and hands them to the SupportMarketStore
        // singleton.
        SupportMarketStore.getInstance().setSupportMarkets(array.toArrayList());
    }

    @ReactMethod
    public void recordTradeOperation(boolean isTrade) {
        // Setting this flag makes popupTelegramGuideDialog eligible; that method clears it again
        // after showing the dialog.
        PreferenceUtils.putBoolean("key_trade_telegram_guide_trade", isTrade);
    }

    @ReactMethod
    public void xlog(String msg) {
        // Writes msg to the xlog logger at debug level with tag "RNLog".
        com.tencent.mars.xlog.Log.d("RNLog", msg);
    }

    public static void checkTradePermission(List<ApiKeyInfo> apiKeys) {
        ReactContext context = ReactInstanceHolder.INSTANCE.getReactInstance().getCurrentReactContext();
        if (null != context) {
            WritableArray array = Arguments.createArray();
            // Each key becomes a map with market, key, secret, extra and cloudKeyId. An empty list
            // still emits the event, with an empty array.
            for (ApiKeyInfo apiKey : apiKeys) {
                WritableMap map = Arguments.createMap();
                map.putString("market", apiKey.market);
                map.putString("key", apiKey.apiKey);
                map.putString("secret", apiKey.secretKey);
                map.putString("extra", apiKey.extra);
                map.putString("cloudKeyId", apiKey.cloudKeyId);
                array.pushMap(map);
            }

            WritableMap params = Arguments.createMap();
            params.putString("func", "checkTradePermission");
            params.putArray("param", array);
            context.getJSModule(RCTNativeAppEventEmitter.class).emit(MODULE_EVENT, params);
        } else {
            Log.e("Trade", "Failed to notify trade event checkTradePermission");
        }
    }

    /**
     * Unlike the other emitters, without a ready context this waits for one instead of dropping the
     * event. The listener removes itself after emitting, so the event is sent once per call.
     */
    public static void loadTradeMarketInfo() {
        ReactInstanceManager instance = ReactInstanceHolder.INSTANCE.getReactInstance();
        ReactContext current = instance.getCurrentReactContext();
        if (null != current) {
            WritableMap params = Arguments.createMap();
            params.putString("func", "loadMarketTradeInfo");
            current.getJSModule(RCTNativeAppEventEmitter.class).emit(MODULE_EVENT, params);
            return;
        }
        instance.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext reactContext) {
                WritableMap params = Arguments.createMap();
                params.putString("func", "loadMarketTradeInfo");
                reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(MODULE_EVENT, params);
                ReactInstanceHolder.INSTANCE.getReactInstance().removeReactInstanceEventListener(this);
            }
        });
    }

    @ReactMethod
    public static void notifyJSModuleBridgeEvent(String content) {
        // Emits the given string as the "func" name, with no other fields; a missing context only
        // logs it.
        ReactContext context = ReactInstanceHolder.INSTANCE.getReactInstance().getCurrentReactContext();
        if (null != context) {
            WritableMap params = Arguments.createMap();
            params.putString("func", content);
            context.getJSModule(RCTNativeAppEventEmitter.class).emit(MODULE_EVENT, params);
        } else {
            Log.e("Trade", "Failed to notify trade event " + content);
        }
    }

    @ReactMethod
    public void onPermissionResult(String market, int result) {
        // Listeners are called in registration order. A throwable from one is logged, the
        // remaining listeners are still called, and nothing is passed back to JavaScript.
        for (PermissionListener listener : new ArrayList<>(sPermissionListeners)) {
            // Iterating over a copy means a listener that adds or removes listeners during its
            // callback does not disturb this loop.
            try {
                listener.onPermissionResult(market, result);
            } catch (Throwable e) {
                Log.e("Trade", "Permission listener failed for " + market, e);
            }
        }
    }

    @SuppressLint("CheckResult")
    public static boolean popupTelegramGuideDialog(Context context) {
        int count = PreferenceUtils.getInt("key_trade_telegram_guide_count", 0);
        long popupTime = PreferenceUtils.getLong("key_trade_telegram_guide_time", 0L);
        boolean trade = PreferenceUtils.getBoolean("key_trade_telegram_guide_trade", false);
        // Returns false once the dialog has shown three times, or when no trade was recorded since
        // the last showing. Example: count 2, trade flag true, last shown yesterday; the dialog
        // shows, count becomes 3, and later calls return false.
        if (count >= 3 || !trade) {
            return false;
        }
        // A popupTime of 0 means the dialog was never shown. Otherwise only the day-of-year fields
        // are compared, and a showing on the same day number blocks it.
        if (popupTime != 0) {
            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(popupTime);
            int day1 = c1.get(Calendar.DAY_OF_YEAR);
            Calendar c2 = Calendar.getInstance();
            c2.setTimeInMillis(System.currentTimeMillis());
            int day2 = c2.get(Calendar.DAY_OF_YEAR);
            if (day1 == day2) {
                return false;
            }
        }
        // State is saved before the dialog appears. The trade flag is cleared so a new trade must
        // be recorded, the count goes up by one, and the time is stamped.
        PreferenceUtils.putBoolean("key_trade_telegram_guide_trade", false);
        PreferenceUtils.putInt("key_trade_telegram_guide_count", count + 1);
        PreferenceUtils.putLong("key_trade_telegram_guide_time", System.currentTimeMillis());
        showTelegramGuideDialog(context);
        return true;
    }

    private static void showTelegramGuideDialog(Context context) {
        // Title and description are built into one HTML message. The title colour follows night
        // mode: white at night, black otherwise.
        String htmlString = String.format(
                "<b><font color='%s' size='20'>%s</font></b><br><br>%s",
                NightMode.isNightMode() ? "#FFFFFF" : "#000000",
                context.getString(R.string.trade_telegram_title),
                context.getString(R.string.trade_telegram_desc));
        Dialog dialog = new AlertDialog.Builder(context)
                .setMessage(Html.fromHtml(htmlString))
                .setNegativeButton(R.string.trade_telegram_cancel, (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton(R.string.trade_telegram_join, (dialog12, which) -> {
                    dialog12.dismiss();
                    // The join button opens the group link with a plain VIEW intent started from
                    // the context passed in.
                    Intent agsIntent = new Intent();
                    agsIntent.setData(Uri.parse("https://t.me/example_group"));
                    agsIntent.setAction("android.intent.action.VIEW");
                    context.startActivity(agsIntent);
                })
                .create();
        // Neither an outside tap nor back dismisses the dialog, so the user must pick one of the
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void addTradePermissionListener(PermissionListener listener) {
        // Null is ignored. Adding the same listener twice makes it run twice for each result.
        if (listener == null) {
            return;
        }
        sPermissionListeners.add(listener);
    }

    public static void removeTradePermissionListener(PermissionListener listener) {
        if (listener == null) {
            return;
        }
        // ArrayList.remove drops only the first occurrence, so a listener added twice needs two
        // removes.
        sPermissionListeners.remove(listener);
    }

    /**
     * Receives the market name and the result code reported by JavaScript, on the thread that runs
     * bridged methods.
     */
    public static interface PermissionListener {
        void onPermissionResult(String market, int result);
    }
}
