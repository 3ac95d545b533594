package app.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the login screen.
 */
public final class LoginHelper {

    private LoginHelper() {
    }

    /** newTask starts the login screen with FLAG_ACTIVITY_NEW_TASK. */
    public static void openLogin(Context context, boolean newTask) {
        Intent intent = new Intent().setClassName(context, "app.ui.LoginActivity");
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
