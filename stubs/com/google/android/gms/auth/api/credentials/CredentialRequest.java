package com.google.android.gms.auth.api.credentials;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a Smart Lock credential request (no Play services here): which saved credentials
 * are wanted, e-mail and password ones and/or those of the given account types.
 */
public final class CredentialRequest {
    private final boolean passwordLoginSupported;
    private final List<String> accountTypes;

    CredentialRequest(boolean passwordLoginSupported, List<String> accountTypes) {
        this.passwordLoginSupported = passwordLoginSupported;
        this.accountTypes = accountTypes;
    }

    /** Whether the saved credential is one this request asks for. */
    boolean accepts(Credential credential) {
        return credential.accountType == null ? passwordLoginSupported : accountTypes.contains(credential.accountType);
    }

    public static final class Builder {
        private boolean passwordLoginSupported;
        private List<String> accountTypes = Arrays.asList();

        public Builder setPasswordLoginSupported(boolean supported) {
            this.passwordLoginSupported = supported;
            return this;
        }

        public Builder setAccountTypes(String... accountTypes) {
            this.accountTypes = Arrays.asList(accountTypes);
            return this;
        }

        public CredentialRequest build() {
            return new CredentialRequest(passwordLoginSupported, accountTypes);
        }
    }
}
