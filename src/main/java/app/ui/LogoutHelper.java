package app.ui;

import android.app.Activity;

import com.dradatro.android.webservice.Webservice;

/**
 * Logs the user out: ends the server session, clears the account's partner connections and
 * forgets the user.
 */
public final class LogoutHelper {

    public void logout(Activity activity) {
        Webservice.logout();
        AppContext appContext = AppContext.getInstance();
        appContext.mfpConnected.set(false);
        appContext.docomoConnected.set(false);
        appContext.user.logOut();
    }
}
