/*
 * Completes a login once the server returns the account: it stores the account in UserProfile and
 * finishes the activity on the UI thread. On an error it ends the pending login and shows the
 * exception's message.
 */
package com.dradatro.android.common.ui.activities;

import app.ui.UserProfile;

import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

/**
 * Keeps the logged-in user's data from the server in the user store and closes the login screen.
 */
class UserDataResponseCallback implements NetworkListener {
    private final BaseLoginActivity activity;

    UserDataResponseCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        // The cast needs the result to be a Webservice.Account; any other type throws
        // ClassCastException.
        Webservice.Account account = (Webservice.Account) result;
        UserProfile user = UserProfile.getInstance();
        // Password and login type come from the store, not the response; a Facebook login has set
        // the type to 2 before this runs.
        user.logIn(account.id, account.email, user.password.get(), account.firstName, account.lastName,
                user.loginType.get());
        activity.runOnUiThread(activity::finish);
    }

    @Override
    public void onError(int statusCode, Exception exception) {
        activity.clearPendingLogin();
        activity.showMessage(exception.getMessage());
    }
}
