package app.ui;

import com.google.android.gms.auth.api.credentials.Credential;

/**
 * A Smart Lock result: a saved credential retrieved (or the request aborted), or a credential saved.
 */
public final class CredentialEvent {

    public enum CredentialEventType {
        RETRIEVE_CREDENTIAL_SUCCESS,
        RETRIEVE_CREDETIAL_ABORTED,
        SAVE_CREDENTIAL_SUCCESS,
        SAVE_CREDENTIAL_FAILED,
        SAVE_CREDENTIAL_FAILED_CLIENT_NOT_CONNECTED
    }

    final CredentialEventType type;
    /** The retrieved credential. */
    final Credential credential;

    public CredentialEvent(CredentialEventType type) {
        this(type, null);
    }

    public CredentialEvent(CredentialEventType type, Credential credential) {
        this.type = type;
        this.credential = credential;
    }
}
