package app.core.main.data;

import com.ixvario.util.PreferenceUtils;

/** The latest FCM token, kept in the preferences. */
public final class PushTokenRepository {
    public static final String KEY_FCM_TOKEN = "key_fcm_token";

    public static void saveFcmToken(String token) {
        PreferenceUtils.putString(KEY_FCM_TOKEN, token);
    }
}
