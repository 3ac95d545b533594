package com.google.android.gms.auth.api.credentials;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Stand-in for Smart Lock (no Play services here): each app's saved credentials are kept in
 * memory; a request finds the one credential that fits, or asks the user to choose among several.
 */
public final class CredentialsApi {
    private final Map<Context, List<Credential>> saved = new WeakHashMap<>();

    private List<Credential> saved(GoogleApiClient client) {
        List<Credential> credentials = saved.get(client.getContext());
        if (credentials == null) {
            credentials = new ArrayList<>();
            saved.put(client.getContext(), credentials);
        }
        return credentials;
    }

    /** Saves the credential in place of one with the same id and account type. */
    public synchronized PendingResult<Status> save(GoogleApiClient client, Credential credential) {
        List<Credential> credentials = saved(client);
        credentials.removeIf(c -> Objects.equals(c.id, credential.id) && Objects.equals(c.accountType, credential.accountType));
        credentials.add(credential);
        return new PendingResult<>(Status.SUCCESS);
    }

    public synchronized PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
        List<Credential> found = new ArrayList<>();
        for (Credential credential : saved(client)) {
            if (request.accepts(credential)) {
                found.add(credential);
            }
        }
        Status status;
        if (found.size() == 1) {
            status = Status.SUCCESS;
        } else if (found.isEmpty()) {
            status = new Status(4, "No saved credentials", null);
        } else {
            status = new Status(6, "Choose a saved credential", new Intent("com.google.android.gms.auth.api.credentials.PICK"));
        }
        return new PendingResult<>(new CredentialRequestResult(status, found.size() == 1 ? found.get(0) : null));
    }
}
