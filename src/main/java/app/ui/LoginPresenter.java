package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.login.LoginContract;
import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.webservice.Webservice.LoginV2Provider;
import com.facebook.FacebookSignIn;

/**
 * The login screen's logic. It outlives the screen's recreation (LoginLoaderCallbacks keeps it),
 * so destroy only lets go of the view. Each login goes through the web service into the user
 * store; the screen then offers the account to Smart Lock and resumes the navigation, which
 * finishes the screen.
 */
public final class LoginPresenter {
    private static final String GOOGLE_ACCOUNT_TYPE = "https://accounts.google.com";
    private static final String FACEBOOK_ACCOUNT_TYPE = "https://www.facebook.com";
    private static final String DOCOMO_ACCOUNT_TYPE = "https://www.nttdocomo.co.jp";
    /** The request code of the Facebook sign-in screen. */
    static final int FACEBOOK_SIGN_IN_REQUEST = 64206;

    final LoginInteractor interactor;
    final LoginTracker tracker;
    final DocomoHandler docomoHandler = new DocomoHandler();
    /** The registration the user entered, until its account is made. */
    PendingRegistration pendingRegistration;
    private LoginContract.View view;

    public LoginPresenter(LoginInteractor interactor, LoginTracker tracker) {
        this.interactor = interactor;
        this.tracker = tracker;
    }

    void attachView(LoginContract.View view) {
        this.view = view;
        final LoginConfig config = interactor.config;
        view.updateHeader(config.headerRes, config.headerTintRes, config.headerTopMarginRes, config.featuresTextRes, config.mottoTextRes);
        view.setSecondaryButtonVisible(config.helpButtonVisible);
        view.setRemindLaterVisible(config.remindLaterVisible);
        view.playBackgroundVideo(config.videoLocation, config.headerRes);
        view.requestSavedCredentials();
    }

    /** The screen is gone; a recreated one attaches again. */
    void destroy() {
        view = null;
    }

    /** The background video or its fallback image is up; nothing on this screen waits for it. */
    void onBackgroundReady() {
    }

    void loginWithEmail() {
        view.setLoginFormVisible(true);
        view.showLoginForm();
    }

    void onLoginFormBackPressed() {
        view.hideLoginFormAnimated();
    }

    void onLoginFormClosed() {
        view.setLoginFormVisible(false);
    }

    void remindMeLater() {
        view.finishWithOk();
    }

    /**
     * Opens the registration. A registration the web service refused opens again with what was
     * entered; otherwise the router hands the entered data over before onRegistrationFinished.
     */
    void signUp() {
        if (pendingRegistration != null) {
            view.openRegistration(pendingRegistration.toRegistrationData());
            return;
        }
        ActivityResultRouter.getInstance(RtApplication.getInstance()).register(11, data -> pendingRegistration =
                new PendingRegistration((RegistrationData) ((Intent) data).getParcelableExtra("registration_data_extra")));
        view.startRegistrationForResult();
    }

    void onRegistrationResult(RegistrationData data) {
        pendingRegistration = new PendingRegistration(data);
        onRegistrationFinished();
    }

    /** Makes the account of the pending registration and logs it in. */
    void onRegistrationFinished() {
        if (pendingRegistration == null) {
            return;
        }
        if (interactor.register(pendingRegistration)) {
            pendingRegistration = null;
            onLoggedIn(null);
        } else {
            view.showSimpleAlert(R.string.login_registration_failed, R.string.login_email_taken);
        }
    }

    void loginWithGoogle() {
        view.showSpinner();
        view.startGoogleSignIn();
    }

    void onNoInternet() {
        view.hideSpinner();
        view.showSimpleAlert(R.string.login_no_internet_title, R.string.login_no_internet_message);
    }

    void onGoogleSignInCancelled() {
        view.hideSpinner();
    }

    void onGoogleSignInError(String message) {
        view.hideSpinner();
        view.showAlertDialog(R.string.login_google_failed, R.string.login_error_detail, message);
    }

    /** A Google user without an account gets one, joined to an account with the same e-mail address. */
    void onGoogleSignInSuccess(GoogleAccountData account) {
        interactor.loginWithProvider(LoginV2Provider.Google, account.id, account.email, account.firstName, account.lastName, true, 6);
        UserProfile.getInstance().avatarUrl.set(account.photoUrl);
        onLoggedIn(GOOGLE_ACCOUNT_TYPE);
    }

    /** Opens the Facebook sign-in; the router hands its OK answer to onFacebookSignIn. */
    void loginWithFacebook(Activity activity) {
        ActivityResultRouter.getInstance(activity).register(FACEBOOK_SIGN_IN_REQUEST,
                data -> onFacebookSignIn(FacebookSignIn.getUserFromIntent((Intent) data)));
        activity.startActivityForResult(FacebookSignIn.getSignInIntent(), FACEBOOK_SIGN_IN_REQUEST);
    }

    /**
     * A Facebook user without an account gets one, joined to an account with the same e-mail
     * address; the access token is kept as the Facebook session.
     */
    void onFacebookSignIn(FacebookSignIn.User user) {
        if (user == null) {
            onFacebookSignInFailed();
            return;
        }
        interactor.loginWithProvider(LoginV2Provider.Facebook, user.id, user.email, user.firstName, user.lastName, true, 2);
        UserProfile.getInstance().fbAccessToken.set(user.accessToken);
        onLoggedIn(FACEBOOK_ACCOUNT_TYPE);
    }

    /** The Facebook sign-in was cancelled or answered without a user. */
    void onFacebookSignInFailed() {
        view.showSimpleAlert(R.string.login_facebook_failed_title, R.string.login_facebook_failed);
    }

    /** A Docomo ID without an account gets one once the user has accepted the terms. */
    void onDocomoLoginSuccess(DocomoAuth.DocomoProfile profile, String accessToken, String refreshToken) {
        if (interactor.loginWithProvider(LoginV2Provider.Docomo, profile.docomoId, null, null, null, false, 5)) {
            onLoggedIn(DOCOMO_ACCOUNT_TYPE);
        } else {
            docomoHandler.profile = profile;
            view.openTermsScreen(true);
        }
    }

    void onDocomoError(int errorCode) {
        view.showAlertDialog(R.string.docomo_auth_failed, R.string.login_error_code, String.valueOf(errorCode));
    }

    void onDocomoAlreadySignedIn() {
        view.showSimpleAlert(R.string.docomo_auth_failed, R.string.login_docomo_already_signed_in);
    }

    void onTermsResult(boolean accepted) {
        if (accepted && docomoHandler.isLoginPending()) {
            docomoHandler.resumeLogin();
        } else {
            docomoHandler.profile = null;
        }
    }

    /**
     * Smart Lock found a saved account: a Google, Facebook or Docomo account signs in with its
     * provider, one without an account type (e-mail and password) opens the form with it.
     */
    void onCredentialRetrieved(Activity activity, String accountType, String login) {
        if (GOOGLE_ACCOUNT_TYPE.equals(accountType)) {
            loginWithGoogle();
        } else if (FACEBOOK_ACCOUNT_TYPE.equals(accountType)) {
            loginWithFacebook(activity);
        } else if (DOCOMO_ACCOUNT_TYPE.equals(accountType)) {
            docomoHandler.startLogin(activity);
        } else {
            view.setLoginFormVisible(true);
            view.fillLoginFragment(login, null);
        }
    }

    /** The logged-in account has been offered to Smart Lock: the login is done. */
    void resumeNavigation() {
        view.finishWithOk();
    }

    private void onLoggedIn(String accountType) {
        final UserProfile user = UserProfile.getInstance();
        tracker.trackLogin(user.loginType.get());
        view.saveCredential(String.valueOf(user.getId()), accountType);
    }

    /**
     * The Docomo login: the Docomo sign-in screen, and a Docomo user that waits for the terms to be
     * accepted before the account is made, kept in the screen's saved state.
     */
    final class DocomoHandler {
        DocomoAuth.DocomoProfile profile;

        void startLogin(Activity activity) {
            activity.startActivityForResult(new Intent(activity, DocomoAuth.class), 101);
        }

        boolean isLoginPending() {
            return profile != null;
        }

        void resumeLogin() {
            final String docomoId = profile.docomoId;
            profile = null;
            interactor.loginWithProvider(LoginV2Provider.Docomo, docomoId, null, null, null, true, 5);
            onLoggedIn(DOCOMO_ACCOUNT_TYPE);
        }

        void saveState(Bundle outState) {
            outState.putSerializable("docomo_profile_extra", profile);
        }

        void restoreState(Bundle savedState) {
            profile = (DocomoAuth.DocomoProfile) savedState.getSerializable("docomo_profile_extra");
        }
    }
}
