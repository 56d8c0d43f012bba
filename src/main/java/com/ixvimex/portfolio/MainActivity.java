/*
 * Hosts the React screen named portfolio and forwards launch intents to JavaScript as events: a
 * tab choice under extra_tab, and a link taken from the intent data or, failing that, from the
 * extra_push_uri extra. The same handling runs for the first intent in onCreate and for later ones
 * in onNewIntent, and a GT3GeetestUtils helper lives from onCreate until onDestroy.
 */
package com.ixvimex.portfolio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.BaseReactActivity;
import app.react.JsEventEmitter;

import com.facebook.react.bridge.WritableNativeMap;
import com.geetest.sdk.GT3GeetestUtils;

public class MainActivity extends BaseReactActivity {
    public GT3GeetestUtils geetestUtils;

    public GT3GeetestUtils getGeetestUtils() {
        return geetestUtils;
    }

    @Override
    public String getMainComponentName() {
        return "portfolio";
    }

    public final void handleIntentUrl(Intent intent) {
        // The tab that a caller picks (extra_tab) goes to JS the same way.
        if (intent.hasExtra("extra_tab")) {
            WritableNativeMap tab = new WritableNativeMap();
            // 0 is used when the extra is present but does not hold an int.
            tab.putInt("tab", intent.getIntExtra("extra_tab", 0));
            JsEventEmitter.emitEvent("ixvimex_switch_tab", tab);
        }
        Uri uri = intent.getData();
        // A tapped push notification carries its link in an extra instead.
        String pushUri = intent.getStringExtra("extra_push_uri");
        // The intent data wins when both are present; the extra is parsed only when there is no
        // data and it is non-empty.
        if (uri == null && !TextUtils.isEmpty(pushUri)) {
            uri = Uri.parse(pushUri);
        }
        // Intents without either, such as a plain launch, emit nothing.
        if (uri == null) {
            return;
        }

        WritableNativeMap params = new WritableNativeMap();
        params.putString("url", uri.toString());
        JsEventEmitter.emitEvent("ixvimex_open_url", params);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The saved bundle is not passed on; super always gets null, so no saved state is restored
        // here.
        super.onCreate(null);
        geetestUtils = new GT3GeetestUtils(this);
        handleIntentUrl(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is released after super.onDestroy and the field cleared, so getGeetestUtils
        // returns null from then on.
        geetestUtils.destory();
        geetestUtils = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentUrl(intent);
    }
}
