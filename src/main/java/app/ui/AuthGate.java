/*
 * Decides whether the user may go on: a signed-in user's session is checked over the network and
 * the outcome is passed to the given result, while a user who is not signed in is denied at once.
 */
package app.ui;

import com.dradatro.android.appcontextprovider.RtApplication;

final class AuthGate implements LoginGate {
    public static final AuthGate INSTANCE = new AuthGate();

    @Override
    public final void check(GateResult result) {
        GoogleSignInManager user = GoogleSignInManager.get();
        NullChecks.checkExpression(user, "User.get()");
        if (user.isLoggedIn()) {
            new NetworkApi().checkSession(RtApplication.getInstance(), new LoginCheckCallback(result));
        } else {
            result.onDenied();
        }
    }
}
