/*
 * Exercises LoginActivity under Robolectric through each sign-in path: the email form,
 * registration via RegistrationActivity, Google, Facebook, the DocomoAuth flow with its terms
 * screen, remind-me-later and saved credentials. Each test clicks views and idles the main looper
 * so posted work runs. It then feeds activity results through the shadow activity and checks view
 * visibility, the latest dialog's message, the UserProfile singleton, and whether the activity
 * finished with RESULT_OK. UserProfile, SmartLockSettings, Webservice accounts and
 * GoogleSignInHelper.credentialsRequested are static or singleton state. Tests that depend on
 * saved credentials therefore reset credentialsRequested before starting the activity.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.webservice.Webservice;
import com.facebook.FacebookSignIn;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * setup() takes the activity through create, start, resume and visible. The extra idle lets
     * anything posted during startup, such as a saved-credential request, run before the test
     * looks.
     */
    private static LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the message only while the latest dialog is showing, so a dismissed or absent dialog
     * yields null rather than a stale message.
     */
    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /**
     * Idles first so any posted login work completes. It then checks the login type stored in
     * UserProfile, that the activity is finishing, and that the result code is RESULT_OK.
     */
    private static void assertLoggedInAndFinished(LoginActivity activity, int loginType) {
        idle();
        assertEquals(loginType, (int) UserProfile.getInstance().loginType.get());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static RegistrationData registration(String email) {
        RegistrationData data = new RegistrationData();
        data.email = email;
        data.password = "secret";
        data.firstName = "Rita";
        data.lastName = "Reg";
        return data;
    }

    /**
     * Builds the extras a successful DocomoAuth result carries: a profile holding the given ID,
     * plus access and refresh tokens.
     */
    private static Intent docomoSuccess(String docomoId) {
        return new Intent().putExtra("docomoProfile", new DocomoAuth.DocomoProfile(docomoId))
                .putExtra("accessToken", "access").putExtra("refreshToken", "refresh");
    }

    @Test
    public void opensWithButtonsLoginShowsTheFormAndBackHidesIt() {
        LoginActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_google_button).getVisibility());
        assertEquals(View.VISIBLE, activity.binding.buttonPanel.remindLaterButton.getVisibility());
        assertEquals(View.GONE, activity.binding.loginFormLayout.getVisibility());

        click(activity, R.id.login_email_button);
        assertEquals(View.VISIBLE, activity.binding.loginFormLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.loginFormContainer.getVisibility());
        // Waiting a second lets the reveal finish. Afterwards the circle must be at full scale and
        // cover the overlay from its left and top edges across its whole width.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RevealOverlayView overlay = activity.binding.revealOverlay;
        View circle = overlay.circleView;
        assertEquals(1f, circle.getScaleX(), 0f);
        assertTrue(circle.getX() <= 0 && circle.getY() <= 0 && circle.getX() + circle.getWidth() >= overlay.getWidth());

        // Back while the form is open must hide the form and bring back the video frame instead of
        // finishing the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.binding.loginFormLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.videoFrame.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void featuresShowAboveTheButtonsAndTheSpinnerInFrontOfThem() {
        LoginActivity activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View features = activity.binding.featuresPanel;
        assertTrue(features.getHeight() > 0 && features.getTop() >= activity.binding.logo.getBottom());
        assertTrue(features.getBottom() <= activity.findViewById(R.id.login_button_panel).getTop());

        click(activity, R.id.login_google_button);
        assertEquals(View.VISIBLE, activity.binding.spinner.getVisibility());
        // A higher Z than the buttons puts the spinner in front of them while both are on screen.
        assertTrue(activity.binding.spinner.getZ() > activity.findViewById(R.id.login_docomo_button).getZ());
    }

    @Test
    public void emailLoginAlertsOnAWrongPasswordAndLogsInWithTheRightOne() {
        // Registers the account before start so the later submit with the right password can
        // succeed.
        Webservice.register("form@example.com", "right", "Fay", "Form");
        LoginActivity activity = start();
        click(activity, R.id.login_email_button);
        LoginFragment form = activity.loginFragment;

        form.binding.emailInput.setText("form@example.com");
        form.binding.passwordInput.setText("wrong");
        click(activity, R.id.login_submit_button);
        // The failed submit must leave the activity open and nobody logged in, so the same form
        // can be retried with the corrected password.
        assertEquals(activity.getString(R.string.login_failed_message), alertMessage());
        assertFalse(activity.isFinishing());
        assertFalse(UserProfile.getInstance().isLoggedIn());

        form.binding.passwordInput.setText("right");
        click(activity, R.id.login_submit_button);
        assertLoggedInAndFinished(activity, 1);
        assertEquals("form@example.com", UserProfile.getInstance().email.get());
    }

    @Test
    public void signUpRegistersWithTheReturnedDataAndLogsIn() {
        LoginActivity activity = start();
        click(activity, R.id.login_signup_button);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RegistrationActivity.class.getName(), request.intent.getComponent().getClassName());
        // The registration screen is started for result with request code 11. The RegistrationData
        // returned under registration_data_extra is then used to register and log in.
        assertEquals(11, request.requestCode);

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("registration_data_extra", registration("new.member@example.com")));
        assertLoggedInAndFinished(activity, 1);
        assertEquals("Rita", UserProfile.getInstance().firstName.get());
    }

    @Test
    public void aRefusedRegistrationOpensAgainWithItsDataAndItsResultLogsIn() {
        Webservice.register("taken@example.com", "x", "T", "Aken");
        LoginActivity activity = start();
        click(activity, R.id.login_signup_button);
        // Returning an email already registered above makes the activity show the email-taken
        // message instead of logging in.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("registration_data_extra", registration("taken@example.com")));
        assertEquals(activity.getString(R.string.login_email_taken), alertMessage());
        assertFalse(UserProfile.getInstance().isLoggedIn());

        click(activity, R.id.login_signup_button);
        ShadowActivity.IntentForResult retry = shadowOf(activity).getNextStartedActivityForResult();
        // The second sign-up tap reopens registration with request code 99 and the refused data
        // prefilled. A result for that request also registers and logs in.
        assertEquals(99, retry.requestCode);
        RegistrationData prefilled = retry.intent.getParcelableExtra("registration_data_extra");
        assertEquals("taken@example.com", prefilled.email);

        shadowOf(activity).receiveResult(retry.intent, Activity.RESULT_OK,
                new Intent().putExtra("registration_data_extra", registration("not.taken@example.com")));
        assertLoggedInAndFinished(activity, 1);
        assertEquals("not.taken@example.com", UserProfile.getInstance().email.get());
    }

    @Test
    public void googleWithoutNetworkAlertsWithAnAccountLogsInAndCancelledReturnsToTheButtons() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current active network so it can be put back later; setting it to null makes
        // the activity see no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity offline = start();
        click(offline, R.id.login_google_button);
        assertEquals(offline.getString(R.string.login_no_internet_message), alertMessage());
        // Without a network, no sign-in intent is started and the spinner stays hidden.
        assertNull(shadowOf(offline).getNextStartedActivityForResult());
        assertEquals(View.GONE, offline.binding.spinner.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        LoginActivity cancelled = start();
        click(cancelled, R.id.login_google_button);
        assertEquals(View.VISIBLE, cancelled.binding.spinner.getVisibility());
        Intent signIn = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        // A cancelled result with no data must hide the spinner and return to the primary buttons,
        // leaving the activity open.
        shadowOf(cancelled).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.GONE, cancelled.binding.spinner.getVisibility());
        assertEquals(View.VISIBLE, cancelled.binding.buttonPanel.primaryButtons.getVisibility());
        assertFalse(cancelled.isFinishing());

        LoginActivity activity = start();
        click(activity, R.id.login_google_button);
        // The account under Auth.SignInApi.EXTRA_ACCOUNT supplies the email and photo URL. Both
        // must end up in UserProfile along with login type 6.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(Auth.SignInApi.EXTRA_ACCOUNT,
                        new GoogleSignInAccount("g-1", "token", "Gina", "Green", "gina@example.com", "Gina Green", "http://pic/g")));
        assertLoggedInAndFinished(activity, 6);
        assertEquals("gina@example.com", UserProfile.getInstance().email.get());
        assertEquals("http://pic/g", UserProfile.getInstance().avatarUrl.get());
    }

    @Test
    public void facebookLogsInTheSignedInUserAndACancelledSignInAlerts() {
        LoginActivity cancelled = start();
        click(cancelled, R.id.login_facebook_button);
        // A cancelled Facebook result shows the failure message, whereas the cancelled Google
        // result above only returns to the buttons.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(cancelled.getString(R.string.login_facebook_failed), alertMessage());
        assertFalse(UserProfile.getInstance().isLoggedIn());

        LoginActivity activity = start();
        click(activity, R.id.login_facebook_button);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(FacebookSignIn.EXTRA_USER, new FacebookSignIn.User("1007", "fiona@example.com", "Fiona", "Book", "fb-token")));
        assertLoggedInAndFinished(activity, 2);
        assertEquals("fb-token", UserProfile.getInstance().fbAccessToken.get());
        // The logged-in user's ID must equal the ID of the account Webservice holds for Facebook
        // user 1007.
        assertEquals(UserProfile.getInstance().getId().longValue(), Webservice.getFacebookAccount(1007L).id);
    }

    @Test
    public void docomoResultsReachThePresenterAndANewIdLogsInOnceTheTermsAreAccepted() {
        LoginActivity activity = start();
        click(activity, R.id.login_docomo_button);
        Intent docomo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DocomoAuth.class.getName(), docomo.getComponent().getClassName());

        // Result code 2 with an errorCode extra shows the error-code message with the code as
        // text. Result code 3 shows the already-signed-in message.
        shadowOf(activity).receiveResult(docomo, 2, new Intent().putExtra("errorCode", 7));
        assertEquals(activity.getString(R.string.login_error_code, "7"), alertMessage());
        shadowOf(activity).receiveResult(docomo, 3, null);
        assertEquals(activity.getString(R.string.login_docomo_already_signed_in), alertMessage());

        // Code 1 with a new ID doesn't log in straight away. It starts the terms screen with
        // request code 98 and the accept-required flag set.
        shadowOf(activity).receiveResult(docomo, 1, docomoSuccess("docomo-new"));
        ShadowActivity.IntentForResult terms = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(98, terms.requestCode);
        assertTrue(terms.intent.getBooleanExtra("extra_accept_required", false));
        // Cancelling the terms leaves nobody logged in and the activity open. A repeated success
        // result followed by an accepted terms result then logs in.
        shadowOf(activity).receiveResult(terms.intent, Activity.RESULT_CANCELED, null);
        assertFalse(UserProfile.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(docomo, 1, docomoSuccess("docomo-new"));
        shadowOf(activity).receiveResult(terms.intent, Activity.RESULT_OK, null);
        assertLoggedInAndFinished(activity, 5);
    }

    @Test
    public void resultsArrivingBeforeThePresenterAreReplayedAfterRecreation() {
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        click(first.get(), R.id.login_docomo_button);
        // The success result starts the terms screen. The activity is then destroyed with its
        // state saved into the bundle.
        shadowOf(first.get()).receiveResult(shadowOf(first.get()).getNextStartedActivityForResult().intent, 1, docomoSuccess("docomo-later"));
        Bundle saved = new Bundle();
        first.saveInstanceState(saved).pause().stop().destroy();

        // create(saved) alone stops before start, so results delivered now arrive while presenter
        // is still null.
        ActivityController<LoginActivity> second = Robolectric.buildActivity(LoginActivity.class).create(saved);
        // These two results must be held and replayed only after start and resume, giving first
        // the error alert for code 9 and then the login.
        second.get().onActivityResult(101, 2, new Intent().putExtra("errorCode", 9));
        second.get().onActivityResult(98, Activity.RESULT_OK, null);
        assertNull(second.get().presenter);

        second.start().resume().visible();
        idle();
        assertEquals(second.get().getString(R.string.login_error_code, "9"), alertMessage());
        assertLoggedInAndFinished(second.get(), 5);
    }

    @Test
    public void remindMeLaterFinishesWithOk() {
        LoginActivity activity = start();
        click(activity, R.id.login_remind_later_button);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(UserProfile.getInstance().isLoggedIn());
    }

    @Test
    public void savedCredentialsAreRequestedOnceAndFillTheForm() {
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).build();
        Auth.CredentialsApi.save(client, new Credential.Builder("saved@example.com").build());
        // Cleared after saving the credential so the activity asks for credentials again; a flag
        // left set by an earlier test would suppress the request.
        GoogleSignInHelper.credentialsRequested = false;

        LoginActivity activity = start();
        assertEquals(View.VISIBLE, activity.binding.loginFormContainer.getVisibility());
        assertEquals("saved@example.com", activity.loginFragment.binding.emailInput.getText().toString());

        // The second start finds credentialsRequested already set by the first, so the form stays
        // hidden.
        LoginActivity again = start();
        assertEquals(View.GONE, again.binding.loginFormLayout.getVisibility());
    }

    @Test
    public void aSavedGoogleCredentialSignsInWithGoogle() {
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).build();
        Auth.CredentialsApi.save(client, new Credential.Builder("dora.dee@gmail.example").setAccountType("https://accounts.google.com").build());
        GoogleSignInHelper.credentialsRequested = false;

        LoginActivity activity = start();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // A credential with the Google account type starts a sign-in for result with request code
        // 1851 instead of filling the form.
        assertEquals(1851, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(Auth.SignInApi.EXTRA_ACCOUNT,
                new GoogleSignInAccount("g-2", "token", "Dora", "Dee", "dora.dee@gmail.example", "Dora Dee", null)));
        assertLoggedInAndFinished(activity, 6);
        assertEquals(View.GONE, activity.binding.loginFormLayout.getVisibility());
    }

    @Test
    public void destroyWhileSmartLockResolvesDisablesSmartLock() {
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).build();
        Auth.CredentialsApi.save(client, new Credential.Builder("one@example.com").build());
        Auth.CredentialsApi.save(client, new Credential.Builder("two@example.com").setAccountType("https://accounts.google.com").build());
        GoogleSignInHelper.credentialsRequested = false;

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        // With two saved credentials, the request started has code 1852 rather than a direct form
        // fill or sign-in.
        assertEquals(1852, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        // Destroying the activity while that request is outstanding must set smartLockDisabled. A
        // later activity then starts nothing, even with credentialsRequested cleared.
        controller.pause().stop().destroy();
        assertTrue(SmartLockSettings.getInstance().smartLockDisabled.get());

        GoogleSignInHelper.credentialsRequested = false;
        LoginActivity next = start();
        assertNull(shadowOf(next).getNextStartedActivityForResult());
        assertEquals(View.GONE, next.binding.loginFormLayout.getVisibility());
    }
}
