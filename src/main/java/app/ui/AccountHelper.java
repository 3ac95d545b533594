package app.ui;

import android.content.Context;

/**
 * The user account stored on this device, read from the user store.
 */
final class AccountHelper {

    private AccountHelper() {
    }

    static final class Account {
        private final String userName;

        Account(String userName) {
            this.userName = userName;
        }

        String getUserName() {
            return userName;
        }
    }

    /** The stored account; its user name is the user's full name. */
    static Account getCurrentAccount(Context context) {
        UserProfile user = UserProfile.getInstance();
        return new Account((user.firstName.get() + " " + user.lastName.get()).trim());
    }
}
