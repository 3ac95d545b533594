package com.facebook;

import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Facebook sign-in (no Facebook app, SDK or server here). The sign-in intent asks the
 * host for the Facebook user; its answer carries the user (id, e-mail, names and access token)
 * under {@link #EXTRA_USER}. Facebook knows whom each access token it handed out belongs to, so the
 * tokens of the answers read are kept in memory.
 */
public final class FacebookSignIn {
    public static final String EXTRA_USER = "facebookUser";

    /** The Facebook user id of each access token handed out. */
    private static final Map<String, String> tokenUsers = new HashMap<>();

    private FacebookSignIn() {
    }

    public static Intent getSignInIntent() {
        return new Intent("com.facebook.SIGN_IN");
    }

    /** The signed-in user the answer carries, or null when it carries none. */
    public static synchronized User getUserFromIntent(Intent data) {
        final User user = data == null ? null : (User) data.getSerializableExtra(EXTRA_USER);
        if (user != null) {
            tokenUsers.put(user.accessToken, user.id);
        }
        return user;
    }

    /** The id of the Facebook user the access token was handed to, or null. */
    public static synchronized String getUserId(String accessToken) {
        return tokenUsers.get(accessToken);
    }

    /** A signed-in Facebook user. */
    public static final class User implements Serializable {
        public final String id;
        public final String email;
        public final String firstName;
        public final String lastName;
        public final String accessToken;

        public User(String id, String email, String firstName, String lastName, String accessToken) {
            this.id = id;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
            this.accessToken = accessToken;
        }
    }
}
