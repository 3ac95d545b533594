package com.dradatro.android.appstart;

import app.ui.EventStream;
import app.ui.LoginState;
import app.ui.PresenterView;

/**
 * The start screen: where the app goes when it is launched.
 */
public interface StartContract {

    interface View extends PresenterView {
        void openLogin();

        void showProgress();

        void openMain(boolean deepLinkHandled, boolean showOnboarding, boolean showWhatsNew, boolean firstStart);

        void close();
    }

    interface Interactor {
        /** Whether the user has to log in on the login screen before going on. */
        boolean needsLogin();

        /** Whether the user store holds credentials to log in with, without the login screen. */
        boolean hasStoredCredentials();

        /** Logs in with the stored credentials when subscribed. */
        EventStream<LoginState> login();

        void onLoginSucceeded();

        String getDeepLink();

        boolean canHandleDeepLink(String link);

        void handleDeepLink(String link);

        boolean isFirstStart();
    }

    abstract class Presenter {
        protected View view;

        public void attachView(PresenterView view) {
            this.view = (View) view;
        }

        public abstract void onActivityResult(int requestCode, int resultCode);

        public abstract void detach();
    }
}
