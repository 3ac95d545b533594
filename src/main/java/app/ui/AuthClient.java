package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * MyFitnessPal authorisation. With the MyFitnessPal app installed, the app authorises and its
 * result comes back to the fragment's onActivityResult; the fragment hands it to handleSuccess or
 * handleDenied, which tell the callback.
 */
final class AuthClient {
    static final String ACTION_AUTHORIZE = "com.myfitnesspal.android.AUTHORIZE";
    final String clientId;
    String redirectUri;
    String accessToken;
    String refreshToken;
    String expiresIn;
    Fragment fragment;
    int requestCode;
    AuthRequest authRequest;
    LoginCallback callback;

    AuthClient(String clientId) {
        this.clientId = clientId;
    }

    /** Starts the MyFitnessPal app's authorisation; false when the app is not there to do it. */
    boolean authorizeWithApp(Fragment fragment) {
        Intent intent = new Intent(ACTION_AUTHORIZE).setPackage("com.myfitnesspal.android").putExtras(authRequest.toBundle());
        if (fragment.getActivity().getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        fragment.startActivityForResult(intent, requestCode);
        return true;
    }

    void handleSuccess(Bundle params) {
        accessToken = params.getString("access_token");
        refreshToken = params.getString("refresh_token");
        expiresIn = params.getString("expires_in");
        callback.onSuccess(params);
    }

    void handleDenied(Bundle params) {
        callback.onError(params);
    }
}
