package app.ui;

/**
 * Routes the login outcome: success starts the post-login step, while null or any other state
 * opens the login screen.
 */
final class LoginStateObserver<T> implements ResultHandler {
    final StartPresenter presenter;

    @Override
    public final void accept(Object value) {
        LoginState loginState = (LoginState) value;
        if (loginState != null) {
            switch (loginState) {
                case LOGIN_SUCCESS:
                    final StartPresenter startPresenter = this.presenter;
                    GoogleSignInManager.get().loginEvents.onNext(0);
                    startPresenter.interactor.onLoginSucceeded();
                    // Subscribes before start() so a result emitted right away is not missed; the
                    // result is handled on the main thread and the subscription is kept for detach.
                    startPresenter.subscriptions.add(startPresenter.postLoginInteractor.results.hide().observeOn(UiSchedulers.mainThread()).subscribeOn(UiSchedulers.mainThread()).subscribe(new LoginResultObserver(startPresenter)));
                    startPresenter.postLoginInteractor.start();
                    return;
            }
        }
        StartPresenter.onLoginFailed(this.presenter);
    }

    LoginStateObserver(StartPresenter startPresenter) {
        this.presenter = startPresenter;
    }
}
