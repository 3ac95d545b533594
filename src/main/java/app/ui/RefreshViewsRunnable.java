package app.ui;

/**
 * Redraws the partner screen on the UI thread.
 */
final class RefreshViewsRunnable implements Runnable {
    private final PartnerPrefFragment fragment;

    RefreshViewsRunnable(PartnerPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshViews();
    }
}
