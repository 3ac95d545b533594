package com.dradatro.android.common.ui.activities;

import app.ui.UserProfile;

import com.dradatro.android.webservice.callbacks.NetworkListener;

/**
 * Marks the user as logged in with Facebook once the server accepts the login, then fetches the
 * user's data.
 */
class FacebookLoginResponseCallback implements NetworkListener {
    private final BaseLoginActivity activity;

    FacebookLoginResponseCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        UserProfile.getInstance().loginType.set(2);
        BaseLoginActivity.requestUserData(activity);
    }

    @Override
    public void onError(int statusCode, Exception exception) {
        activity.clearPendingLogin();
        activity.showMessage(exception.getMessage());
    }
}
