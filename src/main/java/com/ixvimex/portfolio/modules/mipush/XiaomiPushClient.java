/*
 * Adapts Xiaomi push to the app's PushClient interface. init keeps the application context plus an
 * app id and key, and register passes them to MiPushClient, so init must run first.
 */
package com.ixvimex.portfolio.modules.mipush;

import android.content.Context;

import com.ixvimex.baselib.IKeepClass;

import app.core.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaomiPushClient implements PushClient, IKeepClass {

    private Context mContext;

    private String mAppId;

    private String mAppKey;

    @Override
    public int getClientType() {
        // Client type 2, the same value XiaomiPushReceiver passes when dispatching a token.
        return 2;
    }

    @Override
    public void init(Context context, String... params) {
        this.mContext = context.getApplicationContext();
        // params needs at least two entries, app id first and app key second; fewer throws
        // ArrayIndexOutOfBoundsException.
        this.mAppId = params[0];
        this.mAppKey = params[1];
    }

    @Override
    public void register() {
        MiPushClient.registerPush(this.mContext, this.mAppId, this.mAppKey);
    }

    public void unregister() {
    }

}
