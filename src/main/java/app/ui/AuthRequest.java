/*
 * Holds the request as strings, taking scope and response type from their value fields, and turns
 * them into the Bundle that both the app intent and the web dialog send.
 */
package app.ui;

import android.os.Bundle;

/**
 * The parameters of a MyFitnessPal authorisation request.
 */
final class AuthRequest {
    final String clientId;
    final String redirectUri;
    final String scope;
    final String responseType;

    AuthRequest(String clientId, String redirectUri, MfpScope scope, ResponseType responseType) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.scope = scope.value;
        this.responseType = responseType.value;
    }

    Bundle toBundle() {
        Bundle params = new Bundle();
        params.putString("client_id", clientId);
        // Without a redirect address the redirect_uri key is left out entirely.
        if (redirectUri != null) {
            params.putString("redirect_uri", redirectUri);
        }
        params.putString("scope", scope);
        params.putString("response_type", responseType);
        return params;
    }
}
