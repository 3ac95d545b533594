/*
 * A Runnable that hides the login activity's loading view, so callers can post it to the UI
 * thread.
 */
package com.dradatro.android.common.ui.activities;

import android.view.View;

/**
 * Hides the login screen's loading view.
 */
class ClearPendingLoginRunnable implements Runnable {
    private final BaseLoginActivity activity;

    ClearPendingLoginRunnable(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // loadingView can be null; then the run does nothing.
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
