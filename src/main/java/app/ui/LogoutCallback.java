/*
 * Ends the logout started by disconnectDocomo: on success or failure it hides the docomo progress
 * bar, clears docomoLoginPending so refreshViews re-enables the docomo button, then refreshes the
 * views.
 */
package app.ui;

final class LogoutCallback implements NetworkApi.Callback {
    final PartnerPrefFragment fragment;
    final int mode = 2;

    LogoutCallback(PartnerPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            if (mode == 2) {
                fragment.setProgressVisible(fragment.docomoProgressBar, false);
                fragment.docomoLoginPending = false;
            }
        } else if (mode == 2) {
            fragment.setProgressVisible(fragment.docomoProgressBar, false);
            fragment.docomoLoginPending = false;
        }
        fragment.refreshViewsOnUiThread();
    }
}
