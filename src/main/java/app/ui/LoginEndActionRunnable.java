package app.ui;

import android.view.View;

/**
 * Runs when the login form has faded out: the form is taken away and the presenter told.
 */
final class LoginEndActionRunnable implements Runnable {
    private final LoginActivity activity;

    LoginEndActionRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.loginFormContainer.setVisibility(View.GONE);
        if (activity.presenter != null) {
            activity.presenter.onLoginFormClosed();
        }
    }
}
