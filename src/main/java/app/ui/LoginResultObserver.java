/*
 * Handles the post-login result. A true value moves the presenter on through onLoginSuccess, and
 * false leaves it where it is.
 */
package app.ui;

final class LoginResultObserver<T> implements ResultHandler {
    final StartPresenter presenter;

    @Override
    public final void accept(Object value) {
        // The value is cast to Boolean, so a value of any other type throws ClassCastException.
        Boolean success = (Boolean) value;
        NullChecks.checkExpression(success, "success");
        if (success.booleanValue()) {
            StartPresenter.onLoginSuccess(this.presenter);
        }
    }

    LoginResultObserver(StartPresenter startPresenter) {
        this.presenter = startPresenter;
    }
}
