package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Play services sign-in and Smart Lock entry points (no Play services here).
 * Google sign-in asks a sign-in screen for an account, whose result carries the account under
 * {@link SignInApi#EXTRA_ACCOUNT}; Smart Lock is {@link CredentialsApi}.
 */
public final class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();
    public static final CredentialsApi CredentialsApi = new CredentialsApi();

    private Auth() {
    }

    public static final class SignInApi {
        public static final String EXTRA_ACCOUNT = "googleSignInAccount";

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        /** The sign-in screen's result: success when it carries an account. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
            return new GoogleSignInResult(account != null ? Status.SUCCESS : new Status(12500, "Google sign-in failed", null), account);
        }
    }
}
