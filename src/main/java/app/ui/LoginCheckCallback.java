/*
 * Turns a session check into a gate outcome: a valid session calls onAllowed on the held
 * GateResult, and an invalid one calls onDenied.
 */
package app.ui;

final class LoginCheckCallback implements NetworkApi.SessionCallback {
    final GateResult callback;

    @Override
    public final void onChecked(boolean valid) {
        if (valid) {
            this.callback.onAllowed();
        } else {
            this.callback.onDenied();
        }
    }

    LoginCheckCallback(GateResult result) {
        this.callback = result;
    }
}
