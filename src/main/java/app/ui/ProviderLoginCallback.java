package app.ui;

import android.app.Activity;

import com.dradatro.android.squats.pro.R;
import com.dradatro.android.webservice.Webservice;

/**
 * Runs after the server connected (or refused) a Docomo account for the user logged in with
 * currentProvider: it records the connection and its contract status, or shows why it failed,
 * then redraws.
 */
final class ProviderLoginCallback implements VoiceDownloadCallback {
    private final PartnerPrefFragment fragment;
    private final Webservice.LoginV2Provider currentProvider;
    private final Activity activity;

    ProviderLoginCallback(PartnerPrefFragment fragment, Webservice.LoginV2Provider currentProvider, Activity activity) {
        this.fragment = fragment;
        this.currentProvider = currentProvider;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        AppContext.getInstance().docomoConnected.set(true);
        AppContext.getInstance().docomoContractStatus.set(((Webservice.Account) response).getDocomoContractStatus());
        finish();
    }

    @Override
    public void onFailure(int requestCode, Exception exception, String reason) {
        AppLogger.forTag("PartnerPrefFragm").warn("docomo connect failed (" + currentProvider + " login): " + reason);
        finish();
        fragment.showErrorDialog(activity.getString(R.string.partner_docomo_connect), reason);
    }

    private void finish() {
        fragment.docomoLoginPending = false;
        fragment.setProgressVisible(fragment.docomoProgressBar, false);
        fragment.refreshViewsOnUiThread();
    }
}
