// Stand-in for the Xiaomi MiPush SDK's receiver (not available): turns its broadcast (a command
// result, or a pass-through message in "content") into the callbacks the app overrides.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if (command != null) {
            MiPushCommandMessage message = new MiPushCommandMessage(command,
                    intent.getStringArrayListExtra("arguments"), intent.getLongExtra("result_code", -1));
            if ("register".equals(command)) onReceiveRegisterResult(context, message);
            onCommandResult(context, message);
        } else {
            // Every broadcast without a command lands here, and onNotificationMessageArrived and
            // onNotificationMessageClicked are never called, whereas MiPush calls them for
            // notification messages.
            onReceivePassThroughMessage(context, new MiPushMessage(intent.getStringExtra("content")));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
