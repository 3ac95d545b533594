/*
 * Handles the server's answer to whether a Facebook user has an account. A true result goes on to
 * the Facebook login, any other result opens the registration, and an error ends the pending login
 * and shows the exception's message.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.webservice.callbacks.NetworkListener;

/**
 * Logs a Facebook user with an account in, or opens the registration for one without.
 */
class FacebookUserResponseCallback implements NetworkListener {
    private final BaseLoginActivity activity;

    FacebookUserResponseCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        // Only Boolean.TRUE counts as an existing account; null or a non-Boolean result leads to
        // registration.
        if (Boolean.TRUE.equals(result)) {
            BaseLoginActivity.loginWithFacebook(activity);
        } else {
            // runOnUiThread runs the registration at once when already on the UI thread and posts
            // it otherwise.
            activity.runOnUiThread(() -> BaseLoginActivity.startFacebookRegistration(activity));
        }
    }

    @Override
    public void onError(int statusCode, Exception exception) {
        activity.clearPendingLogin();
        activity.showMessage(exception.getMessage());
    }
}
