package com.dradatro.android.common.login;

/**
 * Told how an e-mail login ended.
 */
public interface LoginListener {
    void onLoginSucceeded();

    void onLoginFailed(String message);
}
