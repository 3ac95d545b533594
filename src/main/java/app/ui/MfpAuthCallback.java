/*
 * Receives the outcome of MFP authorization; connectMfp installs it as the auth client's callback
 * and onActivityResult calls it. Every error path clears the stored MFP connection, refreshes the
 * views and ends with the generic cannot-connect message. Success passes the access token to the
 * webservice, and the account is marked connected only once that request succeeds.
 */
package app.ui;

import android.os.Bundle;

import com.myfitnesspal.android.sdk.MfpAuthError;
import com.myfitnesspal.android.sdk.MfpWebError;
import com.dradatro.android.webservice.Webservice;

final class MfpAuthCallback implements LoginCallback {
    final PartnerPrefFragment fragment;

    MfpAuthCallback(PartnerPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAuthError(MfpAuthError error) {
        try {
            // Runs inside try so that a failing refresh is logged while the finally block still
            // hides the spinner and shows the error.
            PartnerPrefFragment.resetMfpState();
            fragment.refreshViews();
        } catch (Exception e) {
            AppLogger.forTag("PartnerPrefFragm").error(e, null);
        } finally {
            fragment.setProgressVisible(fragment.mfpProgressBar, false);
            // With useGenericMessage true, showMfpError ignores MIN_VALUE and picks the
            // cannot-connect text because connecting is true.
            fragment.showMfpError(Integer.MIN_VALUE, true, true);
        }

    }

    @Override
    public final void onWebError(MfpWebError error) {
        try {
            PartnerPrefFragment.resetMfpState();
            fragment.refreshViews();
        } catch (Exception e) {
            AppLogger.forTag("PartnerPrefFragm").error(e, null);
        } finally {
            fragment.setProgressVisible(fragment.mfpProgressBar, false);
            fragment.showMfpError(Integer.MIN_VALUE, true, true);
        }

    }

    @Override
    public final void onSuccess(Bundle result) {
        try {
            String accessToken = result.getString("access_token");
            // The spinner stays up across the webservice call; each branch of the nested callback
            // hides it again.
            fragment.setProgressVisible(fragment.mfpProgressBar, true);
            Webservice.connectMyFitnessPal(new DocomoTokenRequest(accessToken), new VoiceDownloadCallback() {
                @Override
                public final void onSuccess(int requestCode, Object response) {
                    PartnerPrefFragment.setMfpConnected();
                    fragment.refreshViewsOnUiThread();
                    fragment.setProgressVisible(fragment.mfpProgressBar, false);
                }

                @Override
                public final void onFailure(int requestCode, Exception exception, String reason) {
                    PartnerPrefFragment.resetMfpState();
                    fragment.refreshViewsOnUiThread();
                    fragment.setProgressVisible(fragment.mfpProgressBar, false);
                    // The request code picks the message in showMfpError; for example, 402 gives
                    // the relogin text.
                    fragment.showMfpError(requestCode, false, true);
                }
            });
        } catch (Exception e) {
            AppLogger.forTag("PartnerPrefFragm").error(e, null);
            fragment.setProgressVisible(fragment.mfpProgressBar, false);
            // 500 is not one of showMfpError's listed codes, so it falls to the default
            // server-error message.
            fragment.showMfpError(500, false, true);
        }
    }

    @Override
    public final void onError(Bundle values) {
        try {
            PartnerPrefFragment.resetMfpState();
            fragment.refreshViews();
        } catch (Exception e) {
            AppLogger.forTag("PartnerPrefFragm").error(e, null);
        } finally {
            fragment.setProgressVisible(fragment.mfpProgressBar, false);
            fragment.showMfpError(Integer.MIN_VALUE, true, true);
        }

    }
}
