package app.core.push;

import android.content.Context;

/** A push provider the app registers with at start: 1 FCM, 2 Xiaomi. */
public interface PushClient {
    int getClientType();

    void init(Context context, String... params);

    void register();
}
