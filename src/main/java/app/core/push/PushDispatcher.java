/*
 * Provider callbacks call dispatchMessage or dispatchToken, and each sends an explicit broadcast
 * to PushReceiver tagged with a message_type extra. The receiving side calls extractBundle and
 * then the getters, which read back the same keys. The key strings are written out on both sides,
 * so renaming one means changing its pair too.
 */
package app.core.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvimex.portfolio.push.PushReceiver;

import java.util.Map;

/**
 * Hands what a push provider delivers (a data message or a new token) to PushReceiver as a
 * broadcast, and reads it back there.
 */
public final class PushDispatcher {
    public static final int TYPE_TOKEN = 1;
    /**
     * getMessageType gives 0 when the extra is absent, which matches neither of these two types.
     */
    public static final int TYPE_DATA = 3;

    public static void dispatchMessage(Context context, Map<String, String> data) {
        Bundle bundle = new Bundle();
        // Each entry becomes a string extra in a nested bundle, which the receiver gets back
        // through getDataBundle.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        // The intent names the PushReceiver class directly, so only that receiver gets the
        // broadcast.
        context.sendBroadcast(new Intent(context, PushReceiver.class).putExtra("message_type", TYPE_DATA).putExtra("data", bundle));
    }

    public static void dispatchToken(Context context, String token, int clientType) {
        context.sendBroadcast(new Intent(context, PushReceiver.class).putExtra("message_type", TYPE_TOKEN)
                .putExtra("token", token).putExtra("client_type", clientType));
    }

    public static Bundle extractBundle(Intent intent) {
        // Gives null for a null intent or one without extras, and the getters below need a
        // non-null bundle.
        return intent == null ? null : intent.getExtras();
    }

    public static int getMessageType(Bundle bundle) {
        return bundle.getInt("message_type");
    }

    public static Bundle getDataBundle(Bundle bundle) {
        return bundle.getBundle("data");
    }

    public static String getToken(Bundle bundle) {
        return bundle.getString("token");
    }

    public static int getType(Bundle bundle) {
        // This is the PushClient type code (1 FCM, 2 Xiaomi), or 0 when the extra is absent.
        return bundle.getInt("client_type");
    }
}
