package app.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Finds the Google account set up on the device.
 */
public final class AccountLookup {
    private static AccountLookup instance;

    private final Context context;
    /** The account last found. */
    Account account;

    private AccountLookup(Context context) {
        this.context = context;
    }

    public static synchronized AccountLookup getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AccountLookup(context.getApplicationContext());
        }
        return instance;
    }

    /** The first Google account on the device, or null. */
    Account findAccount() {
        final Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0] : null;
    }
}
