package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.login.LoginListener;

/**
 * The login screen's e-mail login listener: fetches the user's data after a login, reports a
 * failed one.
 */
class BaseLoginListener implements LoginListener {
    private final BaseLoginActivity activity;

    BaseLoginListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSucceeded() {
        BaseLoginActivity.requestUserData(activity);
    }

    @Override
    public void onLoginFailed(String message) {
        activity.clearPendingLogin();
        activity.showMessage(message);
    }
}
