package app.ui;

import android.content.Context;

/**
 * Whether the user's app session is active; making it active without a logged-in user opens the
 * login screen.
 */
public final class SessionStore {
    public static final PrefField<Boolean> sessionActive = new PrefField<>("session_active", false);

    private SessionStore() {
    }

    public static void setSessionActive(Context context, boolean active) {
        sessionActive.set(active);
        if (active && !UserProfile.getInstance().isLoggedIn()) {
            context.startActivity(LoginActivity.createIntent(context));
        }
    }
}
