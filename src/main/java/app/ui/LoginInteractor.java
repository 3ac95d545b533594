package app.ui;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.webservice.Webservice;

/**
 * The login screen's calls to the web service. Each login that succeeds stores the user in the
 * user store under its login type.
 */
public final class LoginInteractor {
    final LoginConfig config;

    public LoginInteractor(LoginConfig config, UserData userData) {
        this.config = config;
    }

    /** False when the e-mail address is unknown or the password wrong. */
    static boolean loginWithEmail(String email, String password) {
        return store(Webservice.login(email, password), password, 1);
    }

    /** Registers the account and logs it in; false when the e-mail address is taken. */
    boolean register(PendingRegistration registration) {
        return Webservice.register(registration.email, registration.password, registration.firstName, registration.lastName) != null
                && loginWithEmail(registration.email, registration.password);
    }

    /** Logs in the account of the provider's user; false when it has none and create is not set. */
    boolean loginWithProvider(Webservice.LoginV2Provider provider, String providerUserId, String email, String firstName,
            String lastName, boolean create, int loginType) {
        return store(Webservice.loginWithProvider(provider, providerUserId, email, firstName, lastName, create), null, loginType);
    }

    private static boolean store(Webservice.Account account, String password, int loginType) {
        if (account == null) {
            return false;
        }
        UserProfile.getInstance().logIn(account.id, account.email, password, account.firstName, account.lastName, loginType);
        return true;
    }
}
