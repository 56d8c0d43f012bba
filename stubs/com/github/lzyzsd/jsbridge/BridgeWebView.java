// JsBridge stand-in (not served): a WebView whose page calls native handlers by name and gets their answers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page calls WebViewJavascriptBridge.callHandler(name, data, callback) (the script that
 * BridgeWebViewClient puts into each loaded page); the call arrives as a jsbridge://call URL, runs
 * the registered handler, and its answer is passed to the page's callback.
 */
public class BridgeWebView extends WebView {
    static final String CALL_PREFIX = "jsbridge://call/";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Runs a call URL (jsbridge://call/NAME/CALLBACK_ID?data=...); false for any other URL. */
    boolean handleCall(String url) {
        if (url == null || !url.startsWith(CALL_PREFIX)) {
            return false;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        java.util.List<String> path = uri.getPathSegments();
        String name = path.isEmpty() ? "" : path.get(0);
        String callbackId = path.size() > 1 ? path.get(1) : null;
        String data = uri.getQueryParameter("data");
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            answer(callbackId, "no handler: " + name);
        } else {
            handler.handler(data, callbackId == null ? null : value -> answer(callbackId, value));
        }
        return true;
    }

    private void answer(String callbackId, String value) {
        if (callbackId == null) return;
        post(() -> loadUrl("javascript:WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId) + ","
                + JSONObject.quote(value == null ? "" : value) + ")"));
    }
}
