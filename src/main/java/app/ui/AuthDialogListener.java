/*
 * Sorts the web dialog's result parameters by their error value and forwards them to the client,
 * or for other failures straight to the client's callback.
 */
package app.ui;

import android.os.Bundle;

import com.myfitnesspal.android.sdk.MfpAuthError;
import com.myfitnesspal.android.sdk.MfpWebError;

/**
 * Hands the outcome of the web authorisation dialog to the client.
 */
final class AuthDialogListener {
    private final AuthClient client;

    AuthDialogListener(AuthClient client) {
        this.client = client;
    }

    void onComplete(Bundle values) {
        String error = values.getString("error");
        if (error == null) {
            client.handleSuccess(values);
        } else if (error.equals("access_denied")) {
            client.handleDenied(values);
        } else {
            client.callback.onAuthError(new MfpAuthError(error));
        }
    }

    void onWebError(MfpWebError error) {
        client.callback.onWebError(error);
    }
}
