/*
 * Receives push broadcasts and handles them on a background scheduler, choosing the path by
 * message type. Data messages become a map of strings passed to PushHistoryManager.handleMessage.
 * Token registrations pass the token and its type to updateToken. PushDispatcher unpacks the
 * intent, and onReceive only schedules the work.
 */
package com.ixvimex.portfolio.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixvimex.baselib.IKeepClass;

import app.core.push.PushDispatcher;
import app.core.base.rx.SchedulerProvider;
import app.client.core.push.PushHistoryManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushReceiver extends BroadcastReceiver implements IKeepClass {
    private static final String TAG = "PushReceiver";

    /**
     * Wraps the handler so it fits Observable.map; the incoming value and the returned 0 carry no
     * data.
     */
    private Integer receiveMessageAsync(Intent intent, Integer value) throws Exception{
        handleReceivedMessage(intent);
        return 0;
    }

    private void handleReceivedMessage(Intent intent) {
        Bundle data = PushDispatcher.extractBundle(intent);
        // Intents from which no bundle can be extracted are ignored.
        if (data == null) {
            return;
        }
        int messageType = PushDispatcher.getMessageType(data);
        // 3: data message, 1: token registration
        if (messageType == 3) {
            Bundle dataValue = PushDispatcher.getDataBundle(data);

            if (dataValue != null) {
                Set<String> set = dataValue.keySet();
                Map<String, String> map = new HashMap<>();
                for (String key : set) {
                    // Bundle.getString yields null for non-string values, so those keys and keys
                    // with empty strings are dropped: {a:"1", b:""} becomes {a:"1"}.
                    String value = dataValue.getString(key);
                    if (!TextUtils.isEmpty(value)) {
                        map.put(key, value);
                    }
                }
                PushHistoryManager.getInstance().handleMessage(map);
            }
        } else if (messageType == 1) {
            String token = PushDispatcher.getToken(data);
            int version = PushDispatcher.getType(data);
            Log.d(TAG, "action register, token present:" + !TextUtils.isEmpty(token) + ", type:" + version);
            // Only a non-empty token with a positive type is stored; the log line records whether
            // a token was present, never the token itself.
            if (!TextUtils.isEmpty(token) && version > 0) {
                PushHistoryManager.getInstance().updateToken(token, version);
            }
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive returns at once; the handling runs on the background scheduler, and any
        // exception ends up in the empty error handler instead of propagating to the caller.
        Observable.just(0).subscribeOn(SchedulerProvider.background()).map(value -> receiveMessageAsync(intent, value))
                .observeOn(SchedulerProvider.background()).subscribe(value -> {
                }, throwable -> {
                });
    }
}
