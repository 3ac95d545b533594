package com.myfitnesspal.android.sdk;

/**
 * Stand-in for the MyFitnessPal SDK's web error (the SDK is not served by a registry): a page of
 * the authorisation that failed to load.
 */
public class MfpWebError extends Exception {
    public MfpWebError(String message, int errorCode, String failingUrl) {
        super(message);
    }
}
