/*
 * Bridges Firebase Cloud Messaging into the app push layer as client type 1. register fetches the
 * token on a new thread, and emitFcmToken dispatches it and then stores it in PushTokenRepository.
 * emitFcmMessage forwards incoming data using the application instance, not the context stored by
 * init.
 */
package com.ixvimex.portfolio.push;

import android.content.Context;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.PortfolioApplication;
import com.google.firebase.iid.FirebaseInstanceId;

import app.core.main.data.PushTokenRepository;
import app.core.push.PushClient;
import app.core.push.PushDispatcher;

import java.util.Map;

public class FcmPushClient implements PushClient, IKeepClass {

    private Context mContext;

    @Override
    public int getClientType() {
        return 1;
    }

    @Override
    public void init(Context context, String... params) {
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void register() {
        // getToken() can return null before a token has been generated; that value is passed on
        // unchanged.
        new Thread(() -> FcmPushClient.emitFcmToken(FirebaseInstanceId.getInstance().getToken()))
                .start();
    }

    public void unregister() {
    }

    public static void emitFcmMessage(Map<String, String> data) {
        // Null data is dropped; an empty map is still dispatched.
        if (data != null) {
            Context context = PortfolioApplication.getInstance();
            PushDispatcher.dispatchMessage(context, data);
        }
    }

    public static void emitFcmToken(String token) {
        // The token is dispatched before it is saved.
        PushDispatcher.dispatchToken(PortfolioApplication.getInstance(), token, 1);
        PushTokenRepository.saveFcmToken(token);
    }

}
