/*
 * Runs the login screen. On create it replays any stored login to the web service and always
 * requests app settings. A user who is already logged in is sent straight to the configured main
 * activity; everyone else gets a two-page login pager. The static helpers take the activity as an
 * argument and start web-service calls. Their callback objects, like the listeners built in the
 * field initialisers, are constructed with the activity itself, so they can reach its
 * package-visible fields. The Facebook helpers read facebookProfile, so it must be filled in
 * before they run.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import app.ui.RegistrationActivity;
import at.dradatro.server.comm.resources.data.settings.AppSettings;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookLoginCallback;
import com.dradatro.android.common.facebook.FacebookLoginListener;
import com.dradatro.android.common.facebook.FacebookMeResponse;
import com.dradatro.android.common.login.LoginHelper;
import com.dradatro.android.common.login.LoginListener;
import com.dradatro.android.common.ui.Ids;
import com.dradatro.android.common.ui.Layouts;
import com.dradatro.android.common.ui.Styles;
import com.dradatro.android.common.ui.fragments.LoginFragmentListener;
import com.dradatro.android.common.ui.fragments.RegistrationFragmentListener;
import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.common.util.requests.RequestFactory;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.webservice.WebServiceHelper;

public abstract class BaseLoginActivity extends SherlockFragmentActivity implements LoginScreen,
        LoginFragmentListener, RegistrationFragmentListener {
    View loadingView;
    private ProjectConfiguration configuration;
    LoginPagerAdapter pageAdapter;
    ProgressBar progressBar;
    private DradatroViewPager pager;
    FacebookMeResponse facebookProfile;
    private LoginHelper loginHelper;
    /**
     * Checked first by onBackPressed and cleared by clearPendingLogin.
     */
    private boolean loginInProgress = false;
    /**
     * While true, a back press resets the first page instead of navigating; onActivityResult
     * clears it for request code 1.
     */
    private boolean awaitingRegistration = false;
    /**
     * Read once, when the activity instance is created, from the settings view model singleton.
     */
    User currentUser = ViewModel.getInstance().getSettingsViewModel().getUserSettings();
    LoginListener loginListener = new BaseLoginListener(this);
    FacebookLoginListener facebookListener = new BaseLoginFacebookListener(this);
    FacebookLoginCallback facebookCallback = new BaseLoginFacebookCallback(this);

    // Copies the server's app settings into the local view model.
    static void applyAppSettings(AppSettings settings) {
        com.dradatro.android.common.viewmodel.AppSettings appSettings = ViewModel.getInstance().getSettingsViewModel()
                .getAppSettings();
        appSettings.adRequestInterval.set(settings.getAdRequestInterval());
        // These three optional settings are written only when the server sent a value, so a null
        // keeps whatever the local view model already holds.
        if (settings.getUpsellingAdFrequencySessionCompleted() != null) {
            appSettings.upsellingAdFrequencySessionCompleted.set(settings.getUpsellingAdFrequencySessionCompleted());
        }
        if (settings.getEnableCrossPromoScreen() != null) {
            appSettings.enableCrossPromoScreen.set(settings.getEnableCrossPromoScreen());
        }
        if (settings.getLoginRequiredForPromoCode() != null) {
            appSettings.loginRequiredForPromoCode.set(settings.getLoginRequiredForPromoCode());
        }
        appSettings.allowAppRating.set(settings.getShowRateDialog());
    }

    static void requestUserData(BaseLoginActivity activity) {
        WebServiceHelper.getUserData(RequestFactory.createUserDataRequest(Long.valueOf(0L)),
                new UserDataResponseCallback(activity));
    }

    /**
     * Requires facebookProfile and its id to be set, because the id is unboxed with longValue()
     * before the request is built.
     */
    static void checkFacebookUser(BaseLoginActivity activity) {
        WebServiceHelper.checkFacebookUser(
                RequestFactory.createFacebookUserRequest(null, activity.facebookProfile.getId().longValue()),
                new FacebookUserResponseCallback(activity));
    }

    static void loginWithFacebook(BaseLoginActivity activity) {
        WebServiceHelper.loginWithFacebook(null,
                RequestFactory.createFacebookLoginRequest(FacebookHelper.getAccessToken()),
                new FacebookLoginResponseCallback(activity));
    }

    /**
     * Uses request code 0, which onActivityResult answers by finishing this activity on RESULT_OK.
     * The profile's birthday must be non-null, because getTimeInMillis() is called on it.
     */
    static void startFacebookRegistration(BaseLoginActivity activity) {
        Intent intent = new Intent(activity, RegistrationActivity.class);
        intent.putExtra("isFacebookRegistration", true);
        intent.putExtra("fbId", activity.facebookProfile.getId());
        intent.putExtra("email", activity.facebookProfile.getEmail());
        intent.putExtra("firstName", activity.facebookProfile.getFirstName());
        intent.putExtra("lastName", activity.facebookProfile.getLastName());
        intent.putExtra("gender", activity.facebookProfile.getGender());
        intent.putExtra("birthday", activity.facebookProfile.getBirthday().getTimeInMillis());
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored credentials are sent before the settings request, and this happens whether or
        // not the UI is built afterwards.
        if (this.currentUser.isUserLoggedIn()) {
            if (this.currentUser.isDradatroLogin() || this.currentUser.isGoogleLogin()) {
                WebServiceHelper.restoreLogin(RequestFactory.createLoginRequest(this.currentUser.email.get().toString(),
                        this.currentUser.password.get().toString()));
            } else if (this.currentUser.isFacebookLogin()) {
                WebServiceHelper.restoreFacebookLogin(
                        RequestFactory.createFacebookLoginRequest(this.currentUser.fbAccessToken.get()));
            }
        }
        WebServiceHelper.getAppSettings(RequestFactory.createAppSettingsRequest(), new AppSettingsResponseCallback(this));
        this.configuration = ApplicationStatus.getInstance().getConfiguration();
        // A logged-in user never sees the login layout; finish() takes the login screen off the
        // back stack after the main activity is started.
        if (this.currentUser.isUserLoggedIn()) {
            try {
                startActivity(new Intent(this, Class.forName(this.configuration.getMainActivityClassName())));
                finish();
                return;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }
        // The theme is set before setContentView so that the layout inflates with the login style.
        setTheme(Styles.login_theme);
        getWindow().setBackgroundDrawable(null);
        setContentView(Layouts.activity_login);
        this.loadingView = findViewById(Ids.login_loading_view);
        this.progressBar = (ProgressBar) findViewById(Ids.login_progress);
        this.pager = (DradatroViewPager) findViewById(Ids.login_pager);
        this.pageAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        this.pager.setAdapter(this.pageAdapter);
        this.pager.setOnPageChangeListener(new LoginPageChangeListener(this));
        // The login helper is created only on the path that builds the UI, which is why
        // onActivityResult checks it for null.
        this.loginHelper = new LoginHelper(this);
    }

    /**
     * Every result goes to the Facebook helper and the login helper before the request codes are
     * handled. Code 0 finishes on RESULT_OK. Code 1 finishes on RESULT_OK and otherwise resets the
     * first page; in both cases it ends the wait for registration.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookHelper.onActivityResult(this, requestCode, resultCode, data);
        if (this.loginHelper != null) {
            this.loginHelper.onActivityResult(requestCode, resultCode);
        }
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    finish();
                    return;
                }
                return;
            case 1:
                if (resultCode == RESULT_OK) {
                    finish();
                } else {
                    this.pageAdapter.getFirstPage().reset();
                }
                this.awaitingRegistration = false;
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // The checks run in priority order: cancel a pending login, then drop a pending
        // registration, then let page 1 consume the press, then step back one page. For example,
        // on page 1, when handleBackPressed returns false, the pager moves to page 0, and a
        // further back press there reaches super and leaves the activity.
        if (this.loginInProgress) {
            clearPendingLogin();
        } else if (this.awaitingRegistration) {
            this.pageAdapter.getFirstPage().reset();
            this.awaitingRegistration = false;
        } else if (this.pager.getCurrentItem() != 1 || !this.pageAdapter.getSecondPage().handleBackPressed()) {
            int position = this.pager.getCurrentItem();
            if (position != 0) {
                this.pager.setCurrentItem(position - 1, true);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The flag is cleared at once on the calling thread, while the view work is posted to the UI
     * thread, so the method can be called from network callbacks.
     */
    public final void clearPendingLogin() {
        this.loginInProgress = false;
        runOnUiThread(new ClearPendingLoginRunnable(this));
    }

    public final void showMessage(String message) {
        runOnUiThread(new ShowMessageRunnable(this, message));
    }
}
