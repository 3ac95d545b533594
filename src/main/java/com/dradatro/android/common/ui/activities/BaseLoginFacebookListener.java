package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.facebook.FacebookLoginListener;
import com.dradatro.android.common.facebook.FacebookMeResponse;

/**
 * After a Facebook login, keeps the user's Facebook profile and asks the server whether that user
 * has an account.
 */
class BaseLoginFacebookListener implements FacebookLoginListener {
    private final BaseLoginActivity activity;

    BaseLoginFacebookListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFacebookLogin(FacebookMeResponse profile) {
        activity.facebookProfile = profile;
        BaseLoginActivity.checkFacebookUser(activity);
    }
}
