/*
 * Receives Xiaomi push callbacks. A pass-through message whose content is a JSON object is
 * flattened into a string map and handed to PushDispatcher. A successful register result passes
 * the token to PushDispatcher as client type 2. Notification arrivals and clicks are only logged,
 * and only when debug logging is on for the tag; command results are ignored.
 */
package com.ixvimex.portfolio.modules.mipush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvimex.baselib.IKeepClass;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.core.push.PushDispatcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaomiPushReceiver extends PushMessageReceiver implements IKeepClass {

    private static final String TAG = "XiaomiPushReceiver";

    /**
     * Read once when the class loads, so changing the log level for this tag affects only a new
     * process.
     */
    private static final boolean DEBUG = Log.isLoggable(TAG, Log.DEBUG);

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        if (DEBUG) {
            Log.d(TAG, "onReceivePassThroughMessage().... called with: context = [" + context + "], message = [" + message.toString() + "]");
        }
        if (message != null) {
            String content = message.getContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    // Content must be a JSON object; an array or plain text throws JSONException,
                    // which is printed, and nothing is dispatched.
                    JSONObject json = new JSONObject(content);
                    Iterator<String> it = json.keys();
                    String key;
                    Map<String, String> params = new HashMap<>();
                    while (it.hasNext()) {
                        key = it.next();
                        // Entries with an empty key are skipped.
                        if (!TextUtils.isEmpty(key)) {
                            // Values become strings through toString, e.g. {"id":5,"data":{"a":1}}
                            // gives id "5" and data "{"a":1}"; a JSON null becomes "null".
                            params.put(key, json.get(key).toString());
                        }
                    }
                    PushDispatcher.dispatchMessage(context, params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (DEBUG) {
            Log.d(TAG, "onNotificationMessageArrived() called with: context = [" + context + "], message = [" + message.toString() + "]");
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (DEBUG) {
            Log.d(TAG, "onNotificationMessageClicked() called with: context = [" + context + "], message = [" + message.toString() + "]");
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument carries the registration id; it is null when no arguments
        // came back.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Only the register command with result code 0 dispatches a token; any other code is just
        // logged.
        if ("register".equals(command) && message.getResultCode() == 0L) {
            PushDispatcher.dispatchToken(context, cmdArg1, 2);
        }
        if (DEBUG) {
            Log.d(TAG, "onReceiveRegisterResult is called.  cmdArg1:" + cmdArg1 + ", cmd:" + command);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

}
