/*
 * Casts each value from the stream to a SignInEvent and calls the matching callback on the login
 * activity's presenter.
 */
package app.ui;

/**
 * Hands Google sign-in results to the login presenter.
 */
final class SignInEventConsumer implements ResultHandler {
    private final LoginActivity activity;

    SignInEventConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        final SignInEvent event = (SignInEvent) value;
        // The presenter is read from the activity on every event, so a replaced presenter gets the
        // later events.
        final LoginPresenter presenter = activity.presenter;
        switch (event.type) {
            case GOOGLE_SIGN_IN_SUCCESS:
                presenter.onGoogleSignInSuccess(event.account);
                break;
            case GOOGLE_SIGN_IN_ERROR:
                presenter.onGoogleSignInError(event.message);
                break;
            case USER_CANCELLED:
                presenter.onGoogleSignInCancelled();
                break;
            // Any type not listed above, NO_INTERNET included, ends here.
            default:
                presenter.onNoInternet();
        }
    }
}
