/*
 * A lazily created singleton of the user store. get and getInstance return the same object.
 */
package app.ui;

import android.content.Context;

/**
 * The user store's instance (its callers' comments call it User.get()).
 */
public class GoogleSignInManager extends UserProfile {
    private static GoogleSignInManager instance;

    public static synchronized GoogleSignInManager get() {
        if (instance == null) {
            instance = new GoogleSignInManager();
        }
        return instance;
    }

    public static GoogleSignInManager getInstance() {
        return get();
    }

    public static boolean isFacebookConnected(Context context) {
        // The context is not used. Facebook counts as connected when the stored login type is 2.
        return get().loginType.get() == 2;
    }
}
