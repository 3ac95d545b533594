package com.dradatro.android.common.facebook;

import android.app.Activity;
import android.content.Intent;

import app.ui.UserProfile;

/**
 * The old version's Facebook access. There is no Facebook SDK here: the session is the access
 * token kept in the user store.
 */
public final class FacebookHelper {

    private FacebookHelper() {
    }

    public static String getAccessToken() {
        return UserProfile.getInstance().fbAccessToken.get();
    }

    /** Hands on the result of a Facebook screen; without the SDK no Facebook screen is opened. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
