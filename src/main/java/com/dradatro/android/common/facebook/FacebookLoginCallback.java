package com.dradatro.android.common.facebook;

/**
 * Told when a Facebook login ends without a session (cancelled or failed).
 */
public interface FacebookLoginCallback {
    void onFacebookLoginFailed();
}
