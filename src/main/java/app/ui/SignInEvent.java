package app.ui;

/**
 * A Google sign-in result: the account, an error message, a cancel, or no network to sign in with.
 */
public final class SignInEvent {

    public enum SignInEventType {
        GOOGLE_SIGN_IN_SUCCESS,
        GOOGLE_SIGN_IN_ERROR,
        USER_CANCELLED,
        NO_INTERNET
    }

    final SignInEventType type;
    final GoogleAccountData account;
    final String message;

    public SignInEvent(SignInEventType type) {
        this(type, null, null);
    }

    public SignInEvent(SignInEventType type, GoogleAccountData account) {
        this(type, account, null);
    }

    public SignInEvent(SignInEventType type, String message) {
        this(type, null, message);
    }

    private SignInEvent(SignInEventType type, GoogleAccountData account, String message) {
        this.type = type;
        this.account = account;
        this.message = message;
    }
}
