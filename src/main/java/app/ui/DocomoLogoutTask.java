package app.ui;

import android.content.Context;

/**
 * Signs the app out of Docomo in the background: the Docomo connection is forgotten, then the
 * callback hears the result.
 */
final class DocomoLogoutTask {

    void execute(Context context, NetworkApi.Callback callback) {
        WorkSchedulers.io().schedule(() -> {
            PartnerPrefFragment.resetDocomoState();
            callback.onResult(true);
        });
    }
}
