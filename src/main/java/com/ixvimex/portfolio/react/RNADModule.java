/*
 * Exposes the ad configuration held by AdConfigManager to JavaScript as a native module named
 * "AD". Each promise method reads the current config from the manager, converts its exchange,
 * activity and trade-banner lists into bridge maps and arrays, and resolves with them. getAdData
 * and getExchangeAd send every entry with its mcc list and start/end values. getActivityAd and
 * getTradeBanner send only entries passed by the config's getValid... methods, and fewer fields.
 * The first module instance also registers one listener, which pushes the full ad data, built by
 * the same converter as getAdData, as an "event_ad_data_changed" event on each change.
 */
package com.ixvimex.portfolio.react;

import com.ixvimex.portfolio.config.AdConfig;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import app.react.JsEventEmitter;
import com.ixvimex.portfolio.config.AdConfigManager;

import java.util.List;

public class RNADModule extends ReactContextBaseJavaModule {

    /**
     * Process-wide flag, so a second instance of the module does not register another listener and
     * emit each change twice.
     */
    private static boolean sListenerAdded;

    public RNADModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Locking on the class makes the check and the set one step when two instances are
        // constructed at the same time.
        synchronized (RNADModule.class) {
            if (!sListenerAdded) {
                sListenerAdded = true;
                AdConfigManager.getInstance().addListener(new AdDataListener());
            }
        }
    }

    @Override
    public String getName() {
        return "AD";
    }

    /**
     * The result always has the three keys "exchange", "activity" and "trade_banner"; a null
     * config or a null or empty list gives an empty array, not a missing key. No entry is filtered
     * here by time or mcc.
     */
    private static WritableNativeMap createRNAdData(AdConfig config) {

        WritableNativeMap rtnData = new WritableNativeMap();

        WritableNativeArray rtnExchange = new WritableNativeArray();
        if (config != null && config.exchange != null && !config.exchange.isEmpty()) {
            for (AdConfig.Exchange exchange : config.exchange) {
                WritableNativeMap item = new WritableNativeMap();
                item.putArray("mcc", Arguments.makeNativeArray(exchange.mcc));
                // start and end reach JavaScript as text, whatever their Java type; for example a
                // numeric 5 is sent as "5".
                item.putString("start", String.valueOf(exchange.start));
                item.putString("end", String.valueOf(exchange.end));
                item.putString("name", exchange.name);
                rtnExchange.pushMap(item);
            }
        }
        rtnData.putArray("exchange", rtnExchange);

        WritableNativeArray rtnActivity = new WritableNativeArray();
        if (config != null && config.activity != null && !config.activity.isEmpty()) {
            for (AdConfig.Activity activity : config.activity) {
                WritableNativeMap item = new WritableNativeMap();
                item.putArray("mcc", Arguments.makeNativeArray(activity.mcc));
                item.putString("start", String.valueOf(activity.start));
                item.putString("end", String.valueOf(activity.end));
                item.putString("id", activity.id);
                item.putString("title", activity.title);
                item.putString("content", activity.content);
                item.putString("button", activity.button);
                item.putString("image", activity.image);
                item.putString("url", activity.url);
                rtnActivity.pushMap(item);
            }
        }
        rtnData.putArray("activity", rtnActivity);

        WritableNativeArray rtnTradeBanner = new WritableNativeArray();
        if (config != null && config.trade_banner != null && !config.trade_banner.isEmpty()) {
            for (AdConfig.TradeBanner banner : config.trade_banner) {
                WritableNativeMap item = new WritableNativeMap();
                item.putArray("mcc", Arguments.makeNativeArray(banner.mcc));
                item.putString("start", String.valueOf(banner.start));
                item.putString("end", String.valueOf(banner.end));
                item.putString("id", banner.id);
                item.putString("image_uri", banner.image_uri);
                item.putString("action_uri", banner.action_uri);
                rtnTradeBanner.pushMap(item);
            }
        }
        rtnData.putArray("trade_banner", rtnTradeBanner);

        return rtnData;
    }

    /**
     * Same exchange entries and fields as the "exchange" array of createRNAdData, returned as a
     * bare array; a null config gives an empty array.
     */
    private static WritableNativeArray createRNExchangeRankParam(AdConfig config) {
        WritableNativeArray data = new WritableNativeArray();
        if (config != null && config.exchange != null && !config.exchange.isEmpty()) {
            for (AdConfig.Exchange exchange : config.exchange) {
                WritableNativeMap item = new WritableNativeMap();
                item.putString("name", exchange.name);
                item.putArray("mcc", Arguments.makeNativeArray(exchange.mcc));
                item.putString("start", String.valueOf(exchange.start));
                item.putString("end", String.valueOf(exchange.end));
                data.pushMap(item);
            }
        }
        return data;
    }

    /**
     * Never rejects: an exception during conversion resolves with an empty map, with none of the
     * three keys, whereas a null config resolves with three empty arrays.
     */
    @ReactMethod
    public void getAdData(Promise promise) {
        try {
            AdConfig config = AdConfigManager.getInstance().getConfig();
            WritableNativeMap nativeMap = createRNAdData(config);
            promise.resolve(nativeMap);
        } catch (Exception e) {
            promise.resolve(new WritableNativeMap());
        }
    }

    /**
     * Unlike getAdData, a failure rejects the promise; catching Throwable also covers Errors
     * thrown during conversion.
     */
    @ReactMethod
    public void getExchangeAd(Promise promise) {
        try {
            AdConfig config = AdConfigManager.getInstance().getConfig();
            WritableNativeArray data = createRNExchangeRankParam(config);
            promise.resolve(data);
        } catch (Throwable ex) {
            promise.reject(ex);
        }
    }

    /**
     * Only activities returned by getValidActivities are sent, and mcc, start and end are left
     * out; the choice of entries rests entirely with that method.
     */
    @ReactMethod
    public void getActivityAd(Promise promise) {
        try {
            WritableNativeArray data = new WritableNativeArray();
            AdConfig config = AdConfigManager.getInstance().getConfig();
            // A missing config resolves with an empty array instead of rejecting, so callers can
            // treat "no config" and "no valid entries" alike.
            if (config == null) {
                promise.resolve(data);
                return;
            }
            List<AdConfig.Activity> activities = config.getValidActivities();
            for (AdConfig.Activity activity : activities) {
                WritableNativeMap item = new WritableNativeMap();
                item.putString("id", activity.id);
                item.putString("title", activity.title);
                item.putString("content", activity.content);
                item.putString("button", activity.button);
                item.putString("image", activity.image);
                item.putString("url", activity.url);
                data.pushMap(item);
            }
            promise.resolve(data);
        } catch (Throwable ex) {
            promise.reject(ex);
        }
    }

    /**
     * Mirrors getActivityAd for trade banners: entries come from getValidTradeBanner, and only id,
     * image_uri and action_uri are sent.
     */
    @ReactMethod
    public void getTradeBanner(Promise promise) {
        try {
            WritableNativeArray data = new WritableNativeArray();
            AdConfig config = AdConfigManager.getInstance().getConfig();
            if (config == null) {
                promise.resolve(data);
                return;
            }
            List<AdConfig.TradeBanner> tradeBanners = config.getValidTradeBanner();
            for (AdConfig.TradeBanner tradeBanner : tradeBanners) {
                WritableNativeMap item = new WritableNativeMap();
                item.putString("id", tradeBanner.id);
                item.putString("image_uri", tradeBanner.image_uri);
                item.putString("action_uri", tradeBanner.action_uri);
                data.pushMap(item);
            }
            promise.resolve(data);
        } catch (Throwable ex) {
            promise.reject(ex);
        }
    }

    /**
     * Static nested class, so the single registered listener holds no reference to any module
     * instance.
     */
    public static class AdDataListener implements AdConfigManager.AdConfigListener {
        @Override
        public void onAdConfigChanged(AdConfig adConfig) {
            // Converts the config it is handed; a null config still emits a map holding the three
            // empty arrays.
            JsEventEmitter.emitEvent("event_ad_data_changed", createRNAdData(adConfig));
        }
    }
}
