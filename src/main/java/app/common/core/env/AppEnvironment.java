package app.common.core.env;

import android.text.TextUtils;

import com.ixvario.util.PreferenceUtils;

/**
 * Sign-in stand-in: the account token that the JS app's sign-in stores (preference
 * key_user_token); a user with a token is logged in. No account server is asked.
 */
public class AppEnvironment {
    public static final String KEY_USER_TOKEN = "key_user_token";
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return PreferenceUtils.getString(KEY_USER_TOKEN, "");
    }

    /** Keeps the given token as the current one; an empty token signs the user out. */
    public void refreshToken(String token) {
        PreferenceUtils.putString(KEY_USER_TOKEN, token);
    }
}
