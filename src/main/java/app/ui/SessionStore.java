package app.ui;

import android.content.Context;

/**
 * Whether the user's app session is active; true sends the user into the login flow.
 */
public final class SessionStore {
    public static final PrefField<Boolean> sessionActive = new PrefField<>("session_active", false);

    private SessionStore() {
    }

    public static void setSessionActive(Context context, boolean active) {
        sessionActive.set(active);
    }
}
