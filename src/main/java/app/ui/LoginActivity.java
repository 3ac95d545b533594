/*
 * Runs the login screen: it shows the background video or fallback image, the button panel and a
 * login form that slides in and out, and it forwards user actions to a LoginPresenter. The
 * presenter arrives through a loader: onCreate prepares the fields it needs and calls initLoader,
 * and the loader callbacks later hand the presenter to attachPresenter. Activity results are first
 * passed to ActivityResultRouter and then delivered to the presenter; any that arrive while no
 * presenter is attached are buffered in PendingState and replayed by attachPresenter. Google
 * sign-in and saved-credential work goes through GoogleSignInHelper, whose event streams are
 * subscribed into a DisposableBag that onDestroy disposes.
 */
package app.ui;

import android.accounts.Account;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.login.LoginContract;
import com.dradatro.android.login.registration.RegistrationData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class LoginActivity extends AppCompatActivity implements LoginContract.View, LoginLoaderCallbacks.LoginLoaderListener, VideoBackground.VideoBackgroundListener, LoginFragment.LoginFragmentListener {

    /**
     * the binding.
     */
    LoginBinding binding;

    /**
     * the presenter.
     */
    LoginPresenter presenter;

    /**
     * a list of all views which should be faded out when the loginform is shown.
     */
    protected List<View> animatedViews;
    /**
     * Assigned and read nowhere in this class.
     */
    ImageView headerImage;
    /**
     * The 80 percent black colour read in onCreate, which hideLoginFormAnimated paints onto the
     * reveal circle before shrinking it.
     */
    int overlayColor;
    /**
     * Pixel distance from a dimension resource; hideLoginFormAnimated slides the form container
     * down by this amount while fading it out.
     */
    private int loginFormTranslationY;

    /**
     * if loginform is visible.
     */
    private boolean loginFormVisible;

    /**
     * the login fragment.
     */
    LoginFragment loginFragment;

    /**
     * true if video should play.
     */
    private boolean shouldPlayVideo;

    /**
     * the userData from the ORTL login.
     */
    private UserData userData;

    /**
     * the login config.
     */
    private LoginConfig loginConfig;

    /**
     * Holds the subscriptions to the helper's credential and sign-in streams made in
     * attachPresenter; onDestroy disposes them all together.
     */
    private DisposableBag subscriptions;

    /**
     * The bundle passed to onCreate, kept so that attachPresenter can restore presenter state once
     * the presenter is delivered, which may be after onCreate returns.
     */
    private Bundle savedInstanceState;

    /**
     * Buffer for activity results that arrive while presenter is null; it is created in onCreate
     * before initLoader, because attachPresenter reads it.
     */
    private PendingState pendingState;

    /**
     * Created in onCreate with this activity; several view callbacks below reach into its API
     * client, flags and event subjects.
     */
    private GoogleSignInHelper googleSignInHelper;

    /**
     * the Presenter.
     */
    @Override
    public final Object createPresenter() {
        // Builds the presenter from loginConfig and userData; onCreate assigns both before calling
        // initLoader, so they are set if the loader asks for a presenter during that call.
        return new LoginPresenter(new LoginInteractor(loginConfig, userData), new LoginTracker());
    }

    @Override
    public final void attachPresenter(Object presenter) {
        // The cast fails with ClassCastException for any other type, and attachView is called on
        // the result straight away.
        this.presenter = (LoginPresenter) presenter;
        this.presenter.attachView(this);
        // Gives the layout binding a reference to this activity, which is what the public
        // on...Clicked handlers below are shaped for (they take a View).
        binding.setActivity(this);
        // On recreation, state that onSaveInstanceState wrote is put back onto the presenter; the
        // "pending_registration_extra" key must match the one used there.
        if (savedInstanceState != null) {
            final LoginPresenter restored = this.presenter;
            restored.docomoHandler.restoreState(savedInstanceState);
            restored.pendingRegistration = (PendingRegistration) savedInstanceState.getSerializable("pending_registration_extra");
        }
        // replay results which arrived before the presenter was attached
        PendingState pending = this.pendingState;
        // Each block below hands one buffered result to the presenter and then clears its slot, so
        // every buffered result is delivered at most once; the order of the blocks is the order in
        // which the presenter receives them.
        LoginPresenter p = this.presenter;
        if (pending.registrationData != null) {
            RegistrationData data = pending.registrationData;
            if (p != null) {
                p.onRegistrationResult(data);
            } else {
                pending.registrationData = data;
            }
            pending.registrationData = null;
        }
        if (pending.registrationFinished) {
            if (p != null) {
                p.onRegistrationFinished();
            } else {
                pending.registrationFinished = true;
            }
            pending.registrationFinished = false;
        }
        if (pending.hasGoogleSignInError) {
            // The error text is stored separately from its flag because a null or empty message
            // must still count as a buffered error.
            p.onGoogleSignInError(pending.googleSignInError);
            pending.hasGoogleSignInError = false;
        }
        if (pending.hasDocomoError) {
            int errorCode = pending.docomoErrorCode;
            if (p != null) {
                p.onDocomoError(errorCode);
            } else {
                pending.docomoErrorCode = errorCode;
                pending.hasDocomoError = true;
            }
            pending.hasDocomoError = false;
        }
        // A buffered docomo login success is replayed only when the profile and both tokens are
        // all non-null.
        if (pending.docomoProfile != null && pending.docomoAccessToken != null && pending.docomoRefreshToken != null) {
            DocomoAuth.DocomoProfile profile = pending.docomoProfile;
            String accessToken = pending.docomoAccessToken;
            String refreshToken = pending.docomoRefreshToken;
            if (p != null) {
                p.onDocomoLoginSuccess(profile, accessToken, refreshToken);
            } else {
                pending.docomoProfile = profile;
                pending.docomoAccessToken = accessToken;
                pending.docomoRefreshToken = refreshToken;
            }
            pending.docomoProfile = null;
            pending.docomoAccessToken = null;
            pending.docomoRefreshToken = null;
        }
        if (pending.docomoAlreadySignedIn) {
            if (p != null) {
                p.onDocomoAlreadySignedIn();
            } else {
                pending.docomoAlreadySignedIn = true;
            }
            pending.docomoAlreadySignedIn = false;
        }
        if (pending.facebookLoginPending) {
            if (p != null) {
                p.loginWithFacebook(LoginActivity.this);
            } else {
                pending.facebookLoginPending = true;
            }
            pending.facebookLoginPending = false;
        }
        if (pending.hasTermsResult) {
            int resultCode = pending.termsResultCode;
            if (p != null) {
                // The stored code is the raw activity result code, so the terms count as accepted
                // only on an OK result.
                p.onTermsResult(resultCode == RESULT_OK);
            } else {
                pending.termsResultCode = resultCode;
                pending.hasTermsResult = true;
            }
            pending.hasTermsResult = false;
        }
        // Mirrors the handling of request code 23423 in onActivityResult: a pending docomoHandler
        // login is resumed in preference to reporting the closed form.
        if (pending.loginFormClosed) {
            if (LoginActivity.this.presenter != null) {
                LoginPresenter current = LoginActivity.this.presenter;
                if (current.docomoHandler.isLoginPending()) {
                    current.docomoHandler.resumeLogin();
                } else {
                    current.onLoginFormClosed();
                }
            } else {
                pending.loginFormClosed = true;
            }
            pending.loginFormClosed = false;
        }
        // hide() exposes the helper's subjects only as observables; the consumers hold this
        // activity, and the subscriptions live until onDestroy disposes the bag.
        subscriptions.add(googleSignInHelper.credentialEvents.hide().subscribe(new CredentialEventConsumer(this)));
        subscriptions.add(googleSignInHelper.signInEvents.hide().subscribe(new SignInEventConsumer(this)));
    }

    /**
     * creates an Intent.
     *
     * @param context the context
     * @return the intent.
     */
    public static Intent createIntent(final Context context) {
        // A plain explicit intent with no extras; the activity reports RESULT_OK through
        // finishWithOk and RESULT_CANCELED on back press.
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedInstanceState = savedInstanceState;

        subscriptions = new DisposableBag();

        // Phones are locked to portrait; tablets keep whatever orientation the system chooses.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        binding = (LoginBinding) ViewBinder.setContentView(this, R.layout.activity_login);

        // prepare views which should be faded for showing the loginform
        animatedViews = new ArrayList<>();
        animatedViews.add(binding.logo);
        animatedViews.add(binding.buttonPanel.primaryButtons);
        animatedViews.add(binding.buttonPanel.secondaryButton);
        animatedViews.add(binding.buttonPanel.remindLaterButton);
        animatedViews.add(binding.buttonPanel.footerText);
        animatedViews.add(binding.headerLogo);

        loginFormTranslationY = getResources().getDimensionPixelSize(R.dimen.login_form_translation_y);
        overlayColor = ContextCompat.getColor(this, R.color.black_80_percent);

        // take the user data from a sticky login event, if one was posted before.
        final StickyLoginEvent stickyEvent = EventBus.getDefault().getStickyEvent(StickyLoginEvent.class);
        if (stickyEvent != null) {
            userData = stickyEvent.userData;
        }

        // The login config can only come from the application object, so any application that does
        // not implement LoginConfigProvider stops here with an exception.
        if (!(RtApplication.getInstance() instanceof LoginConfigProvider)) {
            throw new IllegalStateException("Application needs to implement LoginConfigProvider");
        }

        loginConfig = ((LoginConfigProvider) RtApplication.getInstance()).getLoginConfig();
        this.pendingState = new PendingState();

        googleSignInHelper = new GoogleSignInHelper(this);

        // the loader which keeps the presenter
        LoginLoaderCallbacks loaderCallbacks = new LoginLoaderCallbacks<>(this, this);
        // Loader id 0 with no arguments; if no LoaderManager is available the loader is never
        // started and attachPresenter is never called.
        LoaderManager manager = loaderCallbacks.host.getLoaderManager();
        if (manager != null) {
            manager.initLoader(0, null, loaderCallbacks);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // shouldPlayVideo becomes true only in startBackgroundVideo, so nothing is played before
        // the video is ready.
        if (shouldPlayVideo) {
            binding.videoView.start();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (shouldPlayVideo) {
            // Pausing and seeking to 0 makes the next onStart begin the video from its first
            // frame.
            binding.videoView.pause();
            binding.videoView.mediaPlayer.seekTo(0);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();

        // Disposing first stops helper events from reaching this activity while it is torn down.
        subscriptions.dispose();

        if (presenter != null) {
            presenter.destroy();
        }

        final String msg = "onDestroy SmartLock is still resolving: " + googleSignInHelper.resolving;
        AppLogger.tag("LoginActivity").debug(msg);
        // resolving is cleared in onActivityResult, so if it is still true here no result came
        // back after a resolution was started. The persistent smartLockDisabled flag is then set,
        // and requestSavedCredentials checks it before making any later credential request.
        if (googleSignInHelper.resolving) {
            final Exception ex = new Exception("Smart Lock disabled as it looks like it killed the app!");
            ErrorReporter.report("SmartLock.Disabled.As.It.Killed.App", ex);
            SmartLockSettings.getInstance().smartLockDisabled.set(true);
            AppLogger.tag("LoginActivity").debug("onDestroy isSmartLockIncompatibleAndDisabled options is set to true!");
        }
    }

    /**
     * callbacks from loginview interface.
     */

    @Override
    public final void showProgress(final boolean show) {
        // The primary buttons and their divider always share the same visibility.
        binding.buttonPanel.primaryButtons.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.buttonPanel.primaryButtonsDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setSecondaryButtonVisible(final boolean visible) {
        binding.buttonPanel.secondaryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setRemindLaterVisible(final boolean visible) {
        binding.buttonPanel.remindLaterButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void setLoginFormVisible(final boolean visible) {
        // the video frame is shown only while the login form is hidden.
        binding.loginFormLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The login form layout and the video frame are exact opposites: one is VISIBLE whenever
        // the other is GONE.
        binding.videoFrame.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void openSecondaryActivity() {
        // Request code 362 has no branch in onActivityResult and is only passed to the router.
        startActivityForResult(new Intent(this, HelpActivity.class), 362);
    }

    @Override
    public final void showSpinner() {
        binding.spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public final void updateHeader(@DrawableRes final int headerRes, @ColorRes final int headerTintRes, final int topMarginPercentRes,
                             @StringRes final int featuresTextRes, @StringRes final int mottoTextRes) {

        binding.headerLogo.setImageResource(headerRes);
        binding.headerLogo.setColorFilter(ContextCompat.getColor(this, headerTintRes));
        final PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) binding.headerLogo.getLayoutParams();
        // getFraction with base 1 returns the plain fraction, for example a resource of 25% gives
        // 0.25 as the header's top margin.
        lp.getPercentLayoutInfo().topMarginPercent = getResources().getFraction(topMarginPercentRes, 1, 1);

        // show features if features texts are available.
        if (featuresTextRes == -1 || mottoTextRes == -1) {
            binding.setFeaturesVisible(false);
        } else {
            // animate show the featuresview.
            if (!binding.isFeaturesShown()) {
                final ToggleView toggleView = binding.backgroundImage;
                toggleView.post(new BackgroundImageRunnable(this, toggleView));
                binding.setFeaturesVisible(true);
                binding.featuresText.setText(featuresTextRes);
                binding.mottoText.setText(mottoTextRes);

                final LinearLayout showHolderView = binding.featuresPanel;
                showHolderView.post(new LoginViewRunnable(this, showHolderView));
            }
        }

        // The button panel content is made visible in every updateHeader call, whichever features
        // branch was taken.
        binding.buttonPanel.buttonPanelContent.setVisibility(View.VISIBLE);

        // show loginscreen from fragment
        loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("LoginFragment");
        if (loginFragment == null) {
            loginFragment = LoginFragment.newInstance();
            // The transaction is skipped while the activity is finishing or destroyed.
            // commitAllowingStateLoss lets the commit go through even after the instance state has
            // been saved.
            if (!isFinishing() && !isDestroyed()) {
                loginFragment.listener = this;
                getSupportFragmentManager().beginTransaction().replace(binding.loginFormContainer.getId(), loginFragment, "LoginFragment")
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final void hideSpinner() {
        binding.spinner.setVisibility(View.GONE);
    }

    @Override
    public final void showLoginForm() {
        // This flag decides what onBackPressed does; hideLoginFormAnimated clears it.
        loginFormVisible = true;
        binding.loginFormContainer.setVisibility(View.VISIBLE);
        // A clickable overlay catches touches meant for the buttons behind the form;
        // hideLoginFormAnimated sets it back to not clickable.
        binding.revealOverlay.setClickable(true);
        binding.revealOverlay.post(new LoginFormRunnable(this));
        // Passing false animates each panel view from alpha 1 to 0 with no delay, so the panel
        // disappears behind the form.
        setViewsFaded(false);
    }

    @Override
    public final void fillLoginFragment(final String login, final String password) {
        // The form is shown even when no fragment exists, but the fields are filled and reported
        // to the fragment's presenter only when loginFragment is set.
        showLoginForm();
        if (loginFragment != null) {
            final LoginFragment fragment = loginFragment;
            fragment.binding.emailInput.setText(login);
            fragment.binding.passwordInput.setText(password);
            fragment.presenter.onCredentialsFilled(login, password);
        }
    }

    @Override
    public final void hideLoginFormAnimated() {
        loginFormVisible = false;
        binding.revealOverlay.setClickable(false);
        // The form fades to alpha 0 and slides down by loginFormTranslationY over 350 ms;
        // LoginEndActionRunnable runs when that animation ends.
        binding.loginFormContainer.animate()
                .alpha(0f)
                .translationY(loginFormTranslationY)
                .setStartDelay(0)
                .setDuration(350)
                .setInterpolator(AnimationInterpolators.easeInOut())
                .withEndAction(new LoginEndActionRunnable(this))
                .start();
        final RevealOverlayView overlay = binding.revealOverlay;
        // The circle is centred at the bottom middle of the overlay, for example (540, 1920) for a
        // 1080 by 1920 overlay. It then shrinks from its current scale to 0 over 450 ms.
        final float centerX = binding.revealOverlay.getWidth() / 2f;
        final int centerY = binding.revealOverlay.getHeight();
        overlay.color = overlayColor;
        overlay.circleDrawable.getPaint().setColor(overlayColor);
        overlay.circleView.setVisibility(View.VISIBLE);
        RevealOverlayView.moveCircle(overlay.circleView, (int) centerX, centerY, overlay.circleView.getScaleX());
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(overlay.circleView, View.SCALE_X, 0f),
                ObjectAnimator.ofFloat(overlay.circleView, View.SCALE_Y, 0f));
        animatorSet.setDuration(450);
        animatorSet.setInterpolator(AnimationInterpolators.easeInOut());
        animatorSet.start();
        // Passing true resets the panel views to alpha 0 and fades them to 1 over 100 ms after a
        // 300 ms delay, so they are fully back about 400 ms after this call.
        setViewsFaded(true);
    }

    @Override
    public final void showSimpleAlert(final int titleResourceId, final int messageResourceId) {
        // The null is cast to String so that arguments becomes a one-element array holding null.
        // That array passes the length check in showAlertDialog, and getString is then called with
        // a null argument.
        showAlertDialog(titleResourceId, messageResourceId, (String) null);
    }

    @Override
    public final void showAlertDialog(final int dialogTitleResourceId, final int dialogMessageResourceId, final String... arguments) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(dialogTitleResourceId);
        // With format arguments, the message resource is used as a format string; otherwise its
        // text is shown as it stands. The OK button has no listener, so pressing it only closes
        // the dialog.
        if (arguments != null && arguments.length > 0) {
            alertDialogBuilder.setMessage(getString(dialogMessageResourceId, (Object[]) arguments));
        } else {
            alertDialogBuilder.setMessage(dialogMessageResourceId);
        }
        alertDialogBuilder.setPositiveButton(R.string.simple_dialog_button_ok, null);
        alertDialogBuilder.show();
    }

    @Override
    public final void openRegistration(final RegistrationData registrationData) {
        final Intent intent = new Intent(this, RegistrationActivity.class);
        // The extra key "registration_data_extra" and request code 99 must match what
        // onActivityResult reads.
        intent.putExtra("registration_data_extra", registrationData);
        startActivityForResult(intent, 99);
    }

    @Override
    public final void saveCredential(final String userId, final String accountType) {
        final GoogleSignInHelper signInHelper = googleSignInHelper;
        // The credential id is the stored profile email. The userId parameter is not used in
        // building the credential.
        final Credential.Builder builder = new Credential.Builder(UserProfile.getInstance().email.get().toString())
                .setAccountType(accountType);
        // With a disconnected API client no save is attempted; a
        // SAVE_CREDENTIAL_FAILED_CLIENT_NOT_CONNECTED event is emitted on credentialEvents
        // instead.
        if (signInHelper.googleApiClient.isConnected()) {
            final UserProfile user = UserProfile.getInstance();
            final String accountMsg = "save credential > Account Name: " + user.firstName.get() + " "
                    + user.lastName.get();
            AppLogger.tag("GoogleSignInHelper").debug(accountMsg);
            final String pictureMsg = "save credential > Profile picture: " + user.avatarUrl.get();
            AppLogger.tag("GoogleSignInHelper").debug(pictureMsg);
            // A profile picture is attached only for social logins or a loginType of 5, and only
            // when the avatar URL is non-empty.
            if ((user.isSocialLogin() || user.loginType.get().equals(5)) && !TextUtils.isEmpty(user.avatarUrl.get())) {
                builder.setProfilePictureUri(Uri.parse(user.avatarUrl.get()));
            }
            // Email logins are labelled with a fixed string resource; every other login type uses
            // the formatted name from the user profile.
            if (user.isEmailLogin()) {
                builder.setName(signInHelper.activity.getString(R.string.login_provider_dradatro));
            } else {
                builder.setName(UserNameFormatter.format(signInHelper.activity, UserProfile.getInstance()));
            }
            final Credential credential = builder.build();
            final String credentialMsg = "credential to save: " + credential.toString();
            AppLogger.tag("GoogleSignInHelper").debug(credentialMsg);
            final String clientMsg = "googleApiClient isConnected " + signInHelper.googleApiClient.isConnected();
            AppLogger.tag("GoogleSignInHelper").debug(clientMsg);
            // The save runs asynchronously; SaveCredentialCallback receives the outcome. A save
            // that needs user confirmation comes back through onActivityResult under request code
            // 1853.
            Auth.CredentialsApi.save(signInHelper.googleApiClient, credential)
                    .setResultCallback(new GoogleSignInHelper.SaveCredentialCallback(signInHelper, signInHelper.activity));
            return;
        }
        AppLogger.tag("GoogleSignInHelper").error("saveCredential > FAILURE: Api Client not connected!");
        signInHelper.credentialEvents.onNext(
                new CredentialEvent(CredentialEvent.CredentialEventType.SAVE_CREDENTIAL_FAILED_CLIENT_NOT_CONNECTED));
    }

    @Override
    public final void requestSavedCredentials() {
        final GoogleSignInHelper signInHelper = googleSignInHelper;
        // A request starts only when none is in flight, none is resolving, and the static
        // credentialsRequested flag is false. Because that flag is static, it is shared by every
        // instance of the helper.
        if (!signInHelper.requestingCredentials && !signInHelper.resolving && !GoogleSignInHelper.credentialsRequested) {
            final AccountLookup accountLookup = AccountLookup.getInstance(signInHelper.activity);
            final Account account = accountLookup.findAccount();
            final boolean hasAccount;
            if (account != null) {
                // A found account is cached on the lookup singleton, and finding one skips the
                // credential request entirely.
                accountLookup.account = account;
                hasAccount = true;
            } else {
                hasAccount = false;
            }
            // Reaching the request needs no stored account and smartLockDisabled still false; the
            // flag is the one onDestroy sets.
            if (!hasAccount && !SmartLockSettings.getInstance().smartLockDisabled.get().booleanValue()) {
                // requestingCredentials is set before the asynchronous request, so a second call
                // arriving in the meantime falls through to the aborted event.
                signInHelper.requestingCredentials = true;
                final CredentialRequest request = new CredentialRequest.Builder().setPasswordLoginSupported(true)
                        .setAccountTypes("https://accounts.google.com", "https://www.facebook.com",
                                "https://www.nttdocomo.co.jp").build();
                Auth.CredentialsApi.request(signInHelper.googleApiClient, request)
                        .setResultCallback(new CredentialRequestCallback(signInHelper));
                return;
            }
        }
        // Emitted for every case that does not start a request: a request already running,
        // resolving, already requested, an account found, or the Smart Lock flag set.
        signInHelper.credentialEvents.onNext(new CredentialEvent(CredentialEvent.CredentialEventType.RETRIEVE_CREDETIAL_ABORTED));
    }

    @Override
    public final void startGoogleSignIn() {
        final GoogleSignInHelper signInHelper = googleSignInHelper;
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) signInHelper.activity
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null network info or a network that is neither connected nor connecting ends the flow
        // with a NO_INTERNET sign-in event; no intent is started.
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())) {
            signInHelper.signInEvents.onNext(new SignInEvent(SignInEvent.SignInEventType.NO_INTERNET));
            return;
        }
        final Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(signInHelper.googleApiClient);
        // The sign-in intent is started from the helper's activity with request code 1851, which
        // onActivityResult turns into sign-in events.
        signInHelper.activity.startActivityForResult(signInIntent, 1851);
    }

    @Override
    public final void startIntentForResult(Intent intent) {
        // Request code 33 results restart Google sign-in on OK and report cancellation or errors
        // to the presenter otherwise.
        startActivityForResult(intent, 33);
    }

    @Override
    public final void startRegistrationForResult() {
        final Intent intent = new Intent(this, RegistrationActivity.class);
        // Request code 11 with RESULT_OK leads to onRegistrationFinished.
        startActivityForResult(intent, 11);
    }

    @Override
    public final void openTermsScreen(final boolean acceptRequired) {
        final Intent intent = new Intent(this, TermsActivity.class);
        intent.putExtra("extra_accept_required", acceptRequired);
        // Request code 98 results reach onTermsResult, with true only for RESULT_OK.
        startActivityForResult(intent, 98);
    }

    @Override
    public final void playBackgroundVideo(final String videoLocation, final int headerRes) {
        binding.videoView.setScaleType(VideoBackground.VideoScaleType.CENTER_CROP);
        binding.videoView.setVisibility(View.VISIBLE);
        binding.videoView.setListener(this);
        // try-with-resources closes the asset descriptor as soon as setDataSource returns. If the
        // asset cannot be opened, the header image is shown in place of the video.
        try (final AssetFileDescriptor afd = getAssets().openFd(videoLocation)) {
            binding.videoView.setDataSource(afd);
        } catch (final IOException ex) {
            AppLogger.tag("LoginActivity").logException(ex, "prepare Video");
            showFallbackBackground(headerRes);
        }
    }

    @Override
    public final void openLoginHelp() {
        SupportLauncher.open(this);
    }

    /**
     * video listener callbacks.
     */

    @Override
    public final void onBackgroundLoadFailed(final int headerRes) {
        showFallbackBackground(headerRes);
        // Unlike the IOException path in playBackgroundVideo, this listener path also tells the
        // presenter the background is ready.
        presenter.onBackgroundReady();
    }

    /**
     * onclick
     */
    public final void onFacebookClicked(final View view) {
        presenter.loginWithFacebook(this);
    }

    /**
     * onclick
     */
    public final void onGoogleClicked(final View view) {
        presenter.loginWithGoogle();
    }

    /**
     * onclick
     */
    public final void onDocomoClicked(final View view) {
        // The docomo login starts on the presenter's docomoHandler rather than on the presenter
        // itself.
        presenter.docomoHandler.startLogin(this);
    }

    /**
     * onclick
     */
    public final void onSignupClicked(final View view) {
        presenter.signUp();
    }

    /**
     * onclick
     */
    public final void onLoginClicked(final View view) {
        presenter.loginWithEmail();
    }

    /**
     * onclick
     */
    public final void onRemindMeLaterClicked(final View view) {
        presenter.remindMeLater();
    }

    @Override
    public final void onBackPressed() {
        // While the form is open, the fragment's presenter gets the first chance to handle back;
        // the activity presenter closes the form only if it declines or no fragment exists.
        if (loginFormVisible) {
            // only exit loginform if loginfragment has not handled it
            if (loginFragment == null || !loginFragment.presenter.handleBackPressed()) {
                presenter.onLoginFormBackPressed();
            }
        } else {
            // Backing out of the main screen returns RESULT_CANCELED to the caller.
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved state is written only when a presenter is attached; attachPresenter reads the
        // same key back.
        if (presenter != null) {
            final LoginPresenter current = presenter;
            current.docomoHandler.saveState(outState);
            outState.putSerializable("pending_registration_extra", current.pendingRegistration);
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // forward the result to the activity result router
        ActivityResultRouter.getInstance(this).onActivityResult(this, requestCode, resultCode, data);

        // handle all non-router stuff
        if (requestCode == 99 && resultCode == RESULT_OK) {
            PendingState pending = this.pendingState;
            final LoginPresenter p = this.presenter;
            // The extra key matches the one openRegistration put into the intent.
            RegistrationData registrationData = (RegistrationData) data.getParcelableExtra("registration_data_extra");
            if (p != null) {
                p.onRegistrationResult(registrationData);
            } else {
                pending.registrationData = registrationData;
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            PendingState pending = this.pendingState;
            LoginPresenter p = this.presenter;
            if (p != null) {
                p.onRegistrationFinished();
            } else {
                pending.registrationFinished = true;
            }
        } else if (requestCode == 33) {
            if (resultCode == RESULT_OK) {
                // An OK result for request code 33 goes straight into startGoogleSignIn, including
                // its network check.
                this.startGoogleSignIn();
            } else if (resultCode == RESULT_CANCELED) {
                PendingState pending = this.pendingState;
                LoginPresenter p = this.presenter;
                if (p != null) {
                    p.onGoogleSignInCancelled();
                } else {
                    // A cancel with no presenter sets navigationPending, the same flag
                    // resumePendingNavigation sets.
                    pending.navigationPending = true;
                }
            } else {
                PendingState pending = this.pendingState;
                final LoginPresenter p = this.presenter;
                final GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                final Status status = result.getStatus();
                // The status code and message are joined with no separator, for example code 8 and
                // message "x" give "8x".
                final String errorMsg = status.getStatusCode() + status.getStatusMessage();
                if (p != null) {
                    p.onGoogleSignInError(errorMsg);
                } else {
                    pending.hasGoogleSignInError = true;
                    pending.googleSignInError = errorMsg;
                }
            }
        } else if (requestCode == 101) {
            PendingState pending;
            LoginPresenter p;
            // Result code 2 carries an errorCode extra, read as -1 when it is missing; code 1
            // carries the profile and both tokens; code 3 carries no extras.
            if (resultCode == 2) {
                int error = data.getIntExtra("errorCode", -1);
                pending = this.pendingState;
                p = this.presenter;
                if (p != null) {
                    p.onDocomoError(error);
                } else {
                    pending.docomoErrorCode = error;
                    pending.hasDocomoError = true;
                }
            } else if (resultCode == 1) {
                DocomoAuth.DocomoProfile profile = (DocomoAuth.DocomoProfile) data.getSerializableExtra("docomoProfile");
                String accessToken = data.getStringExtra("accessToken");
                String refreshToken = data.getStringExtra("refreshToken");
                pending = this.pendingState;
                p = this.presenter;
                if (p != null) {
                    p.onDocomoLoginSuccess(profile, accessToken, refreshToken);
                } else {
                    pending.docomoProfile = profile;
                    pending.docomoAccessToken = accessToken;
                    pending.docomoRefreshToken = refreshToken;
                }
            } else if (resultCode == 3) {
                pending = this.pendingState;
                p = this.presenter;
                if (p != null) {
                    p.onDocomoAlreadySignedIn();
                } else {
                    pending.docomoAlreadySignedIn = true;
                }
            }
        } else if (requestCode == 98) {
            PendingState pending = this.pendingState;
            LoginPresenter p = this.presenter;
            if (p != null) {
                p.onTermsResult(resultCode == RESULT_OK);
            } else {
                pending.termsResultCode = resultCode;
                pending.hasTermsResult = true;
            }
        } else if (requestCode == 23423) {
            PendingState pending = this.pendingState;
            // Request code 23423 counts as the login form closing; a pending docomoHandler login
            // is resumed in preference to reporting the close.
            if (LoginActivity.this.presenter != null) {
                LoginPresenter p = LoginActivity.this.presenter;
                if (p.docomoHandler.isLoginPending()) {
                    p.docomoHandler.resumeLogin();
                } else {
                    p.onLoginFormClosed();
                }
            } else {
                pending.loginFormClosed = true;
            }
        } else if (requestCode == LoginPresenter.FACEBOOK_SIGN_IN_REQUEST && resultCode != RESULT_OK && presenter != null) {
            // The router hands on only an OK answer of the Facebook sign-in; any other is a failure.
            presenter.onFacebookSignInFailed();
        }
        final GoogleSignInHelper googleSignInHelper = this.googleSignInHelper;
        // Every result clears resolving, whatever its request code. Without this, onDestroy would
        // treat a finished resolution as one that never returned and would disable Smart Lock.
        googleSignInHelper.resolving = false;

        if (requestCode == 1851) {
            // A cancel produces USER_CANCELLED. Any other result code is read as a sign-in result
            // and produces a success or error event.
            if (resultCode == RESULT_CANCELED) {
                googleSignInHelper.signInEvents.onNext(new SignInEvent(SignInEvent.SignInEventType.USER_CANCELLED));
            } else {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                GoogleSignInAccount acct = result.getSignInAccount();
                // Success needs both a successful status and a non-null account; otherwise the
                // status message becomes the error payload.
                if (result.isSuccess() && acct != null) {
                    Uri photoUrl = acct.getPhotoUrl();
                    GoogleAccountData googleAccountData = new GoogleAccountData(acct.getId(),
                            acct.getIdToken(),
                            acct.getGivenName(),
                            acct.getFamilyName(),
                            acct.getEmail(),
                            0L,
                            // photurl can be null so we have to map this to a string value
                            photoUrl == null ? "" : photoUrl.toString());

                    googleSignInHelper.signInEvents.onNext(
                            new SignInEvent(SignInEvent.SignInEventType.GOOGLE_SIGN_IN_SUCCESS, googleAccountData));

                    final String msg = "handleSignInResult: " + acct.getDisplayName() + " " + acct.getId();
                    AppLogger.tag("GoogleSignInHelper").debug(msg);

                } else {
                    String msg = result.getStatus().getStatusMessage();
                    AppLogger.tag("GoogleSignInHelper").debug("handleSignInResult Error: " + msg);
                    googleSignInHelper.signInEvents.onNext(
                            new SignInEvent(SignInEvent.SignInEventType.GOOGLE_SIGN_IN_ERROR, msg));
                }
            }
        } else if (requestCode == 1852 && resultCode == RESULT_OK) {
            // Only an OK result carries a credential to pass to the helper; other results for
            // request code 1853's neighbour 1852 are ignored here.
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            googleSignInHelper.onCredentialRetrieved(credential);
        } else if (requestCode == 1853) {
            // The result code changes only the log level; the event emitted after it is the same
            // either way.
            if (resultCode == RESULT_OK) {
                AppLogger.tag("GoogleSignInHelper").debug("Credential Save: OK");
            } else {
                AppLogger.tag("GoogleSignInHelper").warn("Credential Save: NOT OK");
            }
            googleSignInHelper.credentialEvents.onNext(new CredentialEvent(CredentialEvent.CredentialEventType.SAVE_CREDENTIAL_SUCCESS));
        }
    }

    /**
     * helper function for ValueAnimator.
     *
     * @param target    the linearlayout which should be changed
     * @param valueAnim the ValueAnimator
     */
    static final void applyAnimatedHeight(LinearLayout target, ValueAnimator valueAnim) {
        // The animator must produce Float values, or this cast throws. The value is rounded to
        // whole pixels, so 120.6 becomes a height of 121.
        final float height = (float) valueAnim.getAnimatedValue();
        final ViewGroup.LayoutParams lp = target.getLayoutParams();
        lp.height = Math.round(height);
        target.setLayoutParams(lp);
    }

    /**
     * show fallback background image when video not played.
     *
     * @param headerRes the headerimageres
     */
    private void showFallbackBackground(@DrawableRes final int headerRes) {
        // The window background is made transparent so the image behind it is what shows, and the
        // video view is removed from layout.
        binding.backgroundImage.setImageResource(headerRes);
        binding.videoView.setVisibility(View.GONE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * fades the animated views in or out.
     *
     * @param fadeIn true to fade them in, false to fade them out
     */
    private void setViewsFaded(final boolean fadeIn) {
        for (View view : animatedViews) {
            // The start alpha is set before animating so that each fade runs the full range even
            // if an earlier animation stopped part way.
            view.setAlpha(fadeIn ? 0f : 1f);
            view.animate().setDuration(100).alpha(fadeIn ? 1f : 0f).setStartDelay(fadeIn ? 300 : 0).start();
        }
    }

    @Override
    public final void startBackgroundVideo() {
        // The window background is cleared so the video can be seen, and the presenter is told the
        // background is ready before playback starts.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        presenter.onBackgroundReady();
        // Setting this flag hands playback over to onStart and onStop from now on.
        shouldPlayVideo = true;
        binding.videoView.setLooping(true);
        // The start, pause, seek-to-0 and start sequence leaves the looping video playing from
        // position 0.
        binding.videoView.start();
        binding.videoView.pause();
        binding.videoView.mediaPlayer.seekTo(0);
        binding.videoView.start();
    }

    @Override
    public final void resumePendingNavigation() {
        PendingState pending = this.pendingState;
        // With no presenter attached, only the navigationPending flag is recorded.
        if (LoginActivity.this.presenter != null) {
            LoginPresenter p = LoginActivity.this.presenter;
            p.resumeNavigation();
            return;
        }
        pending.navigationPending = true;
    }

    /**
     * results which arrived while no presenter was attached.
     */
    final class PendingState {
        int docomoErrorCode;
        boolean docomoAlreadySignedIn;
        boolean navigationPending;
        boolean hasDocomoError;
        String docomoAccessToken;
        boolean registrationFinished;
        DocomoAuth.DocomoProfile docomoProfile;
        boolean hasGoogleSignInError;
        RegistrationData registrationData;
        String docomoRefreshToken;
        int termsResultCode;
        String googleSignInError;
        boolean loginFormClosed;
        boolean hasTermsResult;
        boolean facebookLoginPending;
    }
}
