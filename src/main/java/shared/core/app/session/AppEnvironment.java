package shared.core.app.session;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvario.util.PreferenceUtils;

import io.reactivex.Flowable;

/**
 * The account session: the bearer token stored under KEY_TOKEN (the account service signs in and
 * out; it is not part of the app), read as a login state and handed to pages that ask for it.
 */
public final class AppEnvironment {
    public static final String KEY_TOKEN = "key_account_token";
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private final MutableLiveData<LoginState> loginState = new MutableLiveData<>();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public LiveData<LoginState> getLoginState() {
        if (loginState.getValue() == null) {
            loginState.setValue(new LoginState(PreferenceUtils.getString(KEY_TOKEN)));
        }
        return loginState;
    }

    /** The current session's token, "" when signed out. */
    public Flowable<String> fetchToken() {
        String token = PreferenceUtils.getString(KEY_TOKEN);
        return Flowable.just(token == null ? "" : token);
    }

    public boolean isLoggedIn() {
        return getLoginState().getValue().isLoggedIn();
    }

    public String getToken() {
        String token = PreferenceUtils.getString(KEY_TOKEN);
        return token == null ? "" : token;
    }

    /** Keeps token as the session's token (the account service renews it; there is none here). */
    public void refreshToken(String token) {
        PreferenceUtils.putString(KEY_TOKEN, token);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loginState.setValue(new LoginState(token));
        } else {
            loginState.postValue(new LoginState(token));
        }
    }
}
