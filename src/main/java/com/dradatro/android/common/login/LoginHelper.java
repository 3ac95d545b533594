package com.dradatro.android.common.login;

import android.app.Activity;

import app.ui.UserProfile;

import com.dradatro.android.common.ui.activities.LoginScreen;
import com.dradatro.android.common.util.requests.RequestFactory;
import com.dradatro.android.webservice.WebServiceHelper;
import com.dradatro.android.webservice.callbacks.NetworkListener;

/**
 * Logs the user in with e-mail and password for a login screen.
 */
public class LoginHelper {
    private final LoginScreen screen;

    public LoginHelper(LoginScreen screen) {
        this.screen = screen;
    }

    /** Keeps the user in the user store when the server accepts the login, then tells the listener. */
    public void login(final String email, final String password, final LoginListener listener) {
        WebServiceHelper.login(RequestFactory.createLoginRequest(email, password), new NetworkListener() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                UserProfile user = UserProfile.getInstance();
                user.email.set(email);
                user.password.set(password);
                user.loginType.set(1);
                listener.onLoginSucceeded();
            }

            @Override
            public void onError(int statusCode, Exception exception) {
                listener.onLoginFailed(exception.getMessage());
            }
        });
    }

    /** A screen opened during a login that comes back without success ends the login. */
    public void onActivityResult(int requestCode, int resultCode) {
        if (resultCode != Activity.RESULT_OK) {
            screen.clearPendingLogin();
        }
    }
}
