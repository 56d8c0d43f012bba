// Stand-in for the Xiaomi MiPush SDK (not available): registering answers at once with a random
// registration id, delivered to the app's PushMessageReceiver as a broadcast.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        ArrayList<String> arguments = new ArrayList<>();
        arguments.add("mi-" + UUID.randomUUID());
        Intent intent = new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName());
        intent.putExtra("command", "register");
        intent.putExtra("result_code", 0L);
        intent.putStringArrayListExtra("arguments", arguments);
        context.sendBroadcast(intent);
    }
}
