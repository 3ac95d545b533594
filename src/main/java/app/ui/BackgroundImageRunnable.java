package app.ui;

/**
 * Dims the login screen's background image when the features text is shown on it.
 */
final class BackgroundImageRunnable implements Runnable {
    private final LoginActivity activity;
    private final ToggleView toggleView;

    BackgroundImageRunnable(LoginActivity activity, ToggleView toggleView) {
        this.activity = activity;
        this.toggleView = toggleView;
    }

    @Override
    public void run() {
        toggleView.toggle(activity.overlayColor);
    }
}
