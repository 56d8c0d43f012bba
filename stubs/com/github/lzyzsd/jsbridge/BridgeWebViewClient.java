// JsBridge stand-in (not served): the WebViewClient that puts the bridge script into pages and takes their calls.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    // Defines WebViewJavascriptBridge in the page: callHandler sends a jsbridge://call URL through a
    // hidden frame and keeps the callback until the native answer arrives.
    static final String BRIDGE_SCRIPT = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;window.WebViewJavascriptBridge={callHandler:function(h,d,cb){var id=String(++n);cbs[id]=cb;"
            + "var f=document.createElement('iframe');f.style.display='none';f.src='" + BridgeWebView.CALL_PREFIX
            + "'+encodeURIComponent(h)+'/'+id+'?data='+encodeURIComponent(typeof d==='string'?d:JSON.stringify(d));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);},"
            + "_answer:function(id,v){var cb=cbs[id];delete cbs[id];if(cb)cb(v);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return webView.handleCall(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadUrl(BRIDGE_SCRIPT);
    }
}
