package app.ui;

import android.os.Bundle;

import com.myfitnesspal.android.sdk.MfpAuthError;
import com.myfitnesspal.android.sdk.MfpWebError;

/**
 * The outcome of a MyFitnessPal authorisation: success with the response parameters, an
 * authorisation or web error, or onError when the user denied it.
 */
interface LoginCallback {

    void onAuthError(MfpAuthError error);

    void onWebError(MfpWebError error);

    void onSuccess(Bundle result);

    void onError(Bundle values);
}
