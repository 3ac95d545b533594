package app.ui;

import android.view.View;

/**
 * The MyFitnessPal button: a guest is sent to log in; otherwise it disconnects a connected
 * account or starts connecting one, with the spinner showing.
 */
final class MfpConnectClickListener implements View.OnClickListener {
    private final PartnerPrefFragment fragment;

    MfpConnectClickListener(PartnerPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!AppContext.getInstance().isLoggedIn()) {
            fragment.openLogin();
            return;
        }
        fragment.setProgressVisible(fragment.mfpProgressBar, true);
        if (PartnerPrefFragment.isMfpConnected()) {
            fragment.disconnectMfp();
        } else {
            fragment.connectMfp();
        }
    }
}
