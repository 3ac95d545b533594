package app.ui;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * The answer to the saved-credentials request: the one credential found is handed on; when there
 * are several, Smart Lock's screen lets the user choose (its result is request code 1852).
 */
final class CredentialRequestCallback implements ResultCallback<CredentialRequestResult> {
    private final GoogleSignInHelper helper;

    CredentialRequestCallback(GoogleSignInHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(CredentialRequestResult result) {
        helper.requestingCredentials = false;
        GoogleSignInHelper.credentialsRequested = true;
        final Status status = result.getStatus();
        if (status.isSuccess()) {
            helper.onCredentialRetrieved(result.getCredential());
        } else if (status.hasResolution()) {
            helper.resolving = true;
            status.startResolutionForResult(helper.activity, 1852);
        } else {
            AppLogger.tag("GoogleSignInHelper").debug("no saved credentials: " + status.getStatusMessage());
        }
    }
}
