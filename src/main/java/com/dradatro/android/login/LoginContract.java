/*
 * Declares, as the nested View interface, the calls the login presenter can make on its screen:
 * progress and spinner, header and form, alerts, registration, credential saving, Google sign-in
 * and navigation. The presenter's own side is not declared here.
 */
package com.dradatro.android.login;

import android.content.Intent;

import com.dradatro.android.login.registration.RegistrationData;

/**
 * The login screen's contract: what its presenter asks of the screen.
 */
public interface LoginContract {

    interface View {
        void showProgress(boolean show);

        void setSecondaryButtonVisible(boolean visible);

        void setRemindLaterVisible(boolean visible);

        void finishWithOk();

        void setLoginFormVisible(boolean visible);

        void openSecondaryActivity();

        void showSpinner();

        void hideSpinner();

        /**
         * All five parameters are ints, so the compiler cannot catch a swapped order at call
         * sites.
         */
        void updateHeader(int headerRes, int headerTintRes, int topMarginPercentRes, int featuresTextRes, int mottoTextRes);

        void showLoginForm();

        void fillLoginFragment(String login, String password);

        void hideLoginFormAnimated();

        void showSimpleAlert(int titleResourceId, int messageResourceId);

        /**
         * arguments is varargs, so callers may pass none.
         */
        void showAlertDialog(int dialogTitleResourceId, int dialogMessageResourceId, String... arguments);

        void openRegistration(RegistrationData registrationData);

        void saveCredential(String userId, String accountType);

        void requestSavedCredentials();

        void startGoogleSignIn();

        void startIntentForResult(Intent intent);

        void startRegistrationForResult();

        void openTermsScreen(boolean acceptRequired);

        void playBackgroundVideo(String videoLocation, int headerRes);

        void openLoginHelp();

        void resumePendingNavigation();
    }
}
