package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the answer to a Smart Lock credential request (no Play services here): a status
 * and, on success, the one saved credential found.
 */
public final class CredentialRequestResult {
    private final Status status;
    private final Credential credential;

    CredentialRequestResult(Status status, Credential credential) {
        this.status = status;
        this.credential = credential;
    }

    public Status getStatus() {
        return status;
    }

    public Credential getCredential() {
        return credential;
    }
}
