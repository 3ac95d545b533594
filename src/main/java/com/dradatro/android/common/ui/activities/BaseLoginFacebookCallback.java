/*
 * Passes a failed or cancelled Facebook login on to the BaseLoginActivity it was built with, which
 * then clears its pending login.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.facebook.FacebookLoginCallback;

/**
 * Ends the pending login when the Facebook login fails.
 */
class BaseLoginFacebookCallback implements FacebookLoginCallback {
    private final BaseLoginActivity activity;

    BaseLoginFacebookCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFacebookLoginFailed() {
        activity.clearPendingLogin();
    }
}
