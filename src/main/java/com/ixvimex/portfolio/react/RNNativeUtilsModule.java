/*
 * Native module "NativeUtils" that groups unrelated helpers for JS: passing JS events to native
 * listeners, measuring how many lines a string wraps to, querying the local market database, and
 * sharing an image. Listeners live in a static set, so they stay registered across module
 * instances until whoever added them removes them.
 */
package com.ixvimex.portfolio.react;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;

import com.ixvimex.portfolio.database.Market;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;

import app.market.db.MarketDao;
import app.util.DisplayUtils;
import app.util.ShareUtils;

import java.util.HashSet;
import java.util.List;

@SuppressLint("CheckResult")
public class RNNativeUtilsModule extends ReactContextBaseJavaModule {

    public RNNativeUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeUtils";
    }

    /**
     * It is a HashSet, so a listener added twice is registered, and notified, once.
     */
    private static HashSet<RNEventListener> mRNEventListeners = new HashSet<>();

    public static void addRNEventListener(RNEventListener listener) {
        mRNEventListeners.add(listener);
    }

    public static void removeRNEventListener(RNEventListener listener) {
        mRNEventListeners.remove(listener);
    }

    @ReactMethod
    public void emitEvent(String eventName, ReadableMap map) {
        // Every registered listener receives the event name and the same map instance as JS sent
        // it.
        for (RNEventListener listener : mRNEventListeners) {
            listener.onEvent(eventName, map);
        }
    }

    @ReactMethod
    public void getTextLines(String text, int totalWidth, int fontSize, boolean bold, Promise promise) {

        TextPaint tp = new TextPaint();
        tp.setTextSize(DisplayUtils.spToPx(fontSize));
        if (bold) {
            tp.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // Width and font size arrive in dp and sp and are converted to pixels, so wrapping matches
        // what is drawn on screen. A spacing multiplier of 1 and extra of 0 add no line spacing.
        // For example, a string that needs 300 dp in this font with totalWidth 200 wraps to 2
        // lines.
        DynamicLayout dynamicLayout = new DynamicLayout(text,
                tp,
                (int) DisplayUtils.dpToPx(totalWidth),
                Layout.Alignment.ALIGN_NORMAL,
                1, 0, false);
        promise.resolve(dynamicLayout.getLineCount());
    }

    @ReactMethod
    public void queryExchange(Promise promise) {

        final List<Market> exchanges = MarketDao.loadExchanges();

        WritableNativeArray array = new WritableNativeArray();
        for (Market exchange : exchanges) {
            // Only each row's exchange name is sent to JS.
            array.pushString(exchange.exchange);
        }

        promise.resolve(array);
    }

    @ReactMethod
    public void searchMarket(String base, String quote, final String exchangeName, final Promise promise) {
        // Each term becomes a prefix pattern, such as "BTC%" from "BTC". A null argument becomes
        // the text "null%", because string concatenation turns null into "null".
        final List<Market> markets = MarketDao.searchMarkets("" + base + "%", "" + quote + "%", "" + exchangeName + "%");

        WritableNativeArray array = new WritableNativeArray();
        for (Market market : markets) {
            array.pushMap(market.toMap());
        }

        promise.resolve(array);
    }

    @ReactMethod
    public void shareImage(String url, String title, String content, Promise promise) {

        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            promise.reject("-1", "activity finished");
            return;
        }

        ShareUtils.shareImageToChannel(activity, url, title, content);
        promise.resolve("ok");
    }

    public interface RNEventListener {
        void onEvent(String name, ReadableMap map);
    }

}
