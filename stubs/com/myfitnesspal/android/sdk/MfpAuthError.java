package com.myfitnesspal.android.sdk;

/**
 * Stand-in for the MyFitnessPal SDK's authorisation error (the SDK is not served by a registry):
 * the error the authorisation answered with.
 */
public class MfpAuthError extends Exception {

    public MfpAuthError(String message) {
        super(message);
    }
}
