package app.ui;

import android.app.Activity;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Google sign-in and Smart Lock for the login screen: the Play services client and the streams on
 * which sign-in and credential results reach the screen. The screen starts the requests; their
 * results come back through its onActivityResult and the callbacks here.
 */
public final class GoogleSignInHelper {
    /** Saved credentials are asked for once while the app runs. */
    static boolean credentialsRequested;

    final Activity activity;
    final GoogleApiClient googleApiClient;
    final EventStream<SignInEvent> signInEvents = new EventStream<>();
    final EventStream<CredentialEvent> credentialEvents = new EventStream<>();
    /** A Smart Lock screen is open for the user to choose or confirm. */
    boolean resolving;
    boolean requestingCredentials;

    GoogleSignInHelper(Activity activity) {
        this.activity = activity;
        googleApiClient = new GoogleApiClient.Builder(activity).build();
        googleApiClient.connect();
    }

    void onCredentialRetrieved(Credential credential) {
        credentialEvents.onNext(new CredentialEvent(CredentialEvent.CredentialEventType.RETRIEVE_CREDENTIAL_SUCCESS, credential));
    }

    /** Reports whether Smart Lock saved the credential; a save the user has to confirm opens its screen. */
    static final class SaveCredentialCallback implements ResultCallback<Status> {
        private final GoogleSignInHelper helper;
        private final Activity activity;

        SaveCredentialCallback(GoogleSignInHelper helper, Activity activity) {
            this.helper = helper;
            this.activity = activity;
        }

        @Override
        public void onResult(Status status) {
            if (status.hasResolution()) {
                helper.resolving = true;
                status.startResolutionForResult(activity, 1853);
                return;
            }
            helper.credentialEvents.onNext(new CredentialEvent(status.isSuccess()
                    ? CredentialEvent.CredentialEventType.SAVE_CREDENTIAL_SUCCESS : CredentialEvent.CredentialEventType.SAVE_CREDENTIAL_FAILED));
        }
    }
}
