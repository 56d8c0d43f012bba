package shared.core.app.session;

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
}
