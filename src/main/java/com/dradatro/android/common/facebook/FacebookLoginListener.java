package com.dradatro.android.common.facebook;

/**
 * Told when the user has logged in to Facebook, with the user's Facebook profile.
 */
public interface FacebookLoginListener {
    void onFacebookLogin(FacebookMeResponse profile);
}
