package com.dradatro.android.common.viewmodel;

import app.ui.PrefField;
import app.ui.UserProfile;

/**
 * The current user as the old version reads it: the fields of the user store.
 */
public class User {
    private final UserProfile profile = UserProfile.getInstance();
    public final PrefField<String> email = profile.email;
    public final PrefField<String> password = profile.password;
    public final PrefField<String> fbAccessToken = profile.fbAccessToken;

    public boolean isUserLoggedIn() {
        return profile.isLoggedIn();
    }

    /** Logged in with e-mail and password. */
    public boolean isDradatroLogin() {
        return profile.isEmailLogin();
    }

    public boolean isFacebookLogin() {
        return profile.loginType.get() == 2;
    }

    public boolean isGoogleLogin() {
        return profile.loginType.get() == 6;
    }
}
