package app.ui;

import android.app.Activity;
import android.content.Context;

/**
 * The app's Facebook session. There is no Facebook SDK or server here: the session is the access
 * token kept in the user store.
 */
public final class FacebookSessionManager {
    private static FacebookSessionManager instance;

    public static synchronized FacebookSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookSessionManager();
        }
        return instance;
    }

    public static FacebookSessionManager forActivity(Activity activity) {
        return getInstance(activity);
    }

    /** Called when a screen comes to the front; the session needs nothing then. */
    public void onResume(Activity activity) {
    }

    public void logout() {
        UserProfile.getInstance().fbAccessToken.set(null);
    }
}
