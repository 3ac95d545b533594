package app.ui;

/**
 * After a failed Docomo sign-in: forgets the Docomo connection, hides the spinner and redraws.
 */
final class ResetDocomoLoginRunnable implements Runnable {
    private final PartnerPrefFragment fragment;

    ResetDocomoLoginRunnable(PartnerPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PartnerPrefFragment.resetDocomoState();
        fragment.setProgressVisible(fragment.docomoProgressBar, false);
        fragment.refreshViews();
    }
}
