/*
 * Shows the given message as a long toast over the login activity; the message is fixed when the
 * Runnable is built, so it can be posted to the UI thread later.
 */
package com.dradatro.android.common.ui.activities;

import android.widget.Toast;

/**
 * Shows a message of the login screen.
 */
class ShowMessageRunnable implements Runnable {
    private final BaseLoginActivity activity;
    private final String message;

    ShowMessageRunnable(BaseLoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
