package shared.core.app.session;

/**
 * Whether a user is signed in, with the bearer token of the session.
 */
public class LoginState {
    public final String token;

    public LoginState(String token) {
        this.token = token;
    }

    public boolean isLoggedIn() {
        return token != null && !token.isEmpty();
    }
}
