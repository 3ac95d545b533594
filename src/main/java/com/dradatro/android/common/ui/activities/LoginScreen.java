package com.dradatro.android.common.ui.activities;

/**
 * A screen that runs a login.
 */
public interface LoginScreen {
    /** Ends the login in progress and hides its loading view. */
    void clearPendingLogin();
}
