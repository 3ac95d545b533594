/*
 * Runs the start screen's decision flow. On attach, unless loginRequired is set, it opens login,
 * signs in silently with stored credentials, or goes straight on to the main screen. Results from
 * the login and setup screens come back through onActivityResult. Paths that succeed end in
 * proceed, which handles a deep link if the interactor can, opens the main screen and closes the
 * start screen. Login subscriptions are kept in one bag that detach clears.
 */
package app.ui;

import android.app.Activity;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.appstart.StartContract;

public final class StartPresenter extends StartContract.Presenter {
    final StartContract.Interactor interactor;
    final PostLoginInteractor postLoginInteractor;
    private final boolean loginRequired;
    final SubscriptionBag subscriptions;

    public StartPresenter(StartContract.Interactor interactor, PostLoginInteractor postLoginInteractor, boolean loginRequired) {
        super();
        NullChecks.checkParameter(interactor, "interactor");
        NullChecks.checkParameter(postLoginInteractor, "postLoginInteractor");
        this.interactor = interactor;
        this.postLoginInteractor = postLoginInteractor;
        this.loginRequired = loginRequired;
        this.subscriptions = new SubscriptionBag();
    }

    /**
     * Static entry used by LoginStateObserver when silent login does not succeed; it sends the
     * user to the login screen.
     */
    public static final void onLoginFailed(StartPresenter startPresenter) {
        startPresenter.view.openLogin();
    }

    /**
     * Lets LoginResultObserver reach the private proceed once post-login work reports success.
     */
    public static final void onLoginSuccess(StartPresenter startPresenter) {
        startPresenter.proceed();
    }

    @Override
    public final void attachView(PresenterView view) {
        super.attachView((StartContract.View) view);
        // When loginRequired is true, nothing is started here.
        if (!this.loginRequired) {
            if (this.interactor.needsLogin()) {
                this.view.openLogin();
                return;
            }
            if (this.interactor.hasStoredCredentials()) {
                // Login runs on the io scheduler and its state is delivered on the main thread to
                // LoginStateObserver. The subscription is stored so that detach can clear it.
                this.subscriptions.add(this.interactor.login().subscribeOn(WorkSchedulers.io()).observeOn(UiSchedulers.mainThread()).subscribe(new LoginStateObserver(this)));
                return;
            }
            this.view.showProgress();
            proceed();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode) {
        // A login result: only RESULT_OK goes on; any other code closes the start
        // screen.
        if (requestCode == StartActivity.getLoginRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                if (this.interactor.hasStoredCredentials()) {
                    this.view.openLogin();
                } else {
                    proceed();
                }
            } else {
                this.view.close();
            }
        }
        // A setup result: only RESULT_OK continues, every other code closes the start screen.
        if (requestCode == StartActivity.getSetupRequestCode()) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    proceed();
                    return;
                default:
                    this.view.close();
                    return;
            }
        }
    }

    private final void proceed() {
        boolean deepLinkHandled;
        String link = this.interactor.getDeepLink();
        if (this.interactor.canHandleDeepLink(link)) {
            this.interactor.handleDeepLink(link);
            deepLinkHandled = true;
        } else {
            deepLinkHandled = false;
        }
        boolean firstStart = this.interactor.isFirstStart();
        // The two middle arguments are always false. The first argument reports whether a deep
        // link was handled, and the last reports whether this is the first start.
        this.view.openMain(deepLinkHandled, false, false, firstStart);
        // Closing after openMain ends the start screen once the main screen has been asked to
        // open.
        this.view.close();
    }

    @Override
    public final void detach() {
        // Empties the subscription bag, which is filled by attachView and by LoginStateObserver
        // after a successful login.
        this.subscriptions.clear();
    }
}
