package app.ui;

import android.content.Context;
import android.text.TextUtils;

/**
 * The name a user is shown under: first and last name, or the e-mail address when there is none.
 */
public final class UserNameFormatter {

    private UserNameFormatter() {
    }

    public static String format(Context context, UserProfile user) {
        final String name = (user.firstName.get() + " " + user.lastName.get()).trim();
        return TextUtils.isEmpty(name) ? user.email.get() : name;
    }
}
