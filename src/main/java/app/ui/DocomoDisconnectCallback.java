package app.ui;

/**
 * Runs after the server disconnected Docomo: on success the app signs out of Docomo; a failure
 * hides the spinner and redraws.
 */
final class DocomoDisconnectCallback implements VoiceDownloadCallback {
    private final PartnerPrefFragment fragment;

    DocomoDisconnectCallback(PartnerPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        fragment.disconnectDocomo();
    }

    @Override
    public void onFailure(int requestCode, Exception exception, String reason) {
        fragment.setProgressVisible(fragment.docomoProgressBar, false);
        fragment.refreshViewsOnUiThread();
    }
}
