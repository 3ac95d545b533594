/*
 * Handles the reply to disconnectMfp: success clears the stored MFP connection, refreshes the
 * views and hides the spinner; failure logs, hides the spinner and maps the request code to a
 * message, such as 400 to the cannot-disconnect text.
 */
package app.ui;

final class MfpWebserviceCallback implements VoiceDownloadCallback {
    final PartnerPrefFragment fragment;

    MfpWebserviceCallback(PartnerPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int requestCode, Object response) {
        PartnerPrefFragment.resetMfpState();
        fragment.refreshViewsOnUiThread();

        fragment.setProgressVisible(fragment.mfpProgressBar, false);
    }

    @Override
    public final void onFailure(int requestCode, Exception exception, String reason) {
        AppLogger.forTag("PartnerPrefFragm").error(exception, null);
        fragment.setProgressVisible(fragment.mfpProgressBar, false);
        fragment.showMfpError(requestCode, false, false);
    }
}
