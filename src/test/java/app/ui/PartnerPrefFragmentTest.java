/*
 * Drives PartnerPrefFragment inside SettingsHostActivity under Robolectric and checks the
 * partner-account buttons for the mfp and DocomoAuth connections. Tests first log in through
 * Webservice and GoogleSignInManager, then open the screen with the showFragment extra. They click
 * buttons and feed activity results back through the shadow activity. Finally they read button
 * texts, toasts, dialogs and the connection flags held in AppContext. Docomo disconnect is checked
 * by polling with waitFor, which sleeps and idles between checks, rather than by a single idle.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.dradatro.android.squats.pro.R;
import com.dradatro.android.webservice.Webservice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PartnerPrefFragmentTest {

    /**
     * Registers the account, logs in to get its server ID, and records that login in
     * GoogleSignInManager with login type 1, so the screen sees a signed-in user.
     */
    private static void logIn(String email) {
        Webservice.register(email, "secret", "Ann", "Lee");
        Webservice.Account account = Webservice.login(email, "secret");
        GoogleSignInManager.get().logIn(account.id, email, "secret", "Ann", "Lee", 1);
    }

    private static ActivityController<SettingsHostActivity> partnersScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the SIM country to jp before the activity is built, so it is already in place while
        // setup runs.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("jp");
        Intent intent = new Intent(app, SettingsHostActivity.class).putExtra("showFragment", PartnerPrefFragment.class.getName());
        // setup() runs the activity to resumed and visible; the idle after it runs work the
        // fragment posted.
        ActivityController<SettingsHostActivity> screen = Robolectric.buildActivity(SettingsHostActivity.class, intent).setup();
        idle();
        return screen;
    }

    private static SettingsHostActivity openPartners() {
        return partnersScreen().get();
    }

    /** Connect, and the Docomo sign-in answers this signed-in ID. */
    private static void connectDocomo(SettingsHostActivity activity, String docomoId) {
        click(activity, R.id.settings_partners_btn_docomo_connect);
        Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Delivers result code 1 with the profile and both tokens, the same extras the login tests
        // use for a successful DocomoAuth result.
        shadowOf(activity).receiveResult(auth, 1, new Intent().putExtra("docomoProfile", new DocomoAuth.DocomoProfile(docomoId))
                .putExtra("accessToken", "a").putExtra("refreshToken", "r"));
        idle();
    }

    private static String contract(Activity activity) {
        return ((TextView) activity.findViewById(R.id.settings_partners_txt_docomo_contract_status)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 200 times, sleeping 10 ms and idling the main looper between checks, so work
     * finished elsewhere can post back. After about two seconds it asserts the condition once more
     * and fails if it still doesn't hold.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Installs a MyFitnessPal app that answers the authorisation intent. */
    private static void installMfp() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.myfitnesspal.android";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName auth = new ComponentName("com.myfitnesspal.android", "com.myfitnesspal.android.AuthActivity");
        // Besides the package, an activity and an intent filter for AuthClient.ACTION_AUTHORIZE
        // are registered, so resolving that action finds this component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(auth);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(auth, new IntentFilter(AuthClient.ACTION_AUTHORIZE));
    }

    @Test
    public void guestIsSentToLogin() {
        // After logging out, the buttons read Log in, and the mfp button leads to LoginActivity
        // rather than a connection flow.
        GoogleSignInManager.get().logOut();
        SettingsHostActivity activity = openPartners();
        assertEquals("Partner accounts", activity.getSupportActionBar().getTitle());
        assertEquals("Log in", text(activity, R.id.settings_partners_btn_docomo_connect));
        click(activity, R.id.settings_partners_btn_my_fitness_pal_connect);
        assertEquals("app.ui.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mfpConnectWithoutTheAppOpensTheStoreLink() {
        logIn("mfp-store@example.com");
        SettingsHostActivity activity = openPartners();
        // Without installMfp no app handles the authorisation action, so connect opens an
        // ACTION_VIEW store URI whose referrer contains mfpconnect.
        click(activity, R.id.settings_partners_btn_my_fitness_pal_connect);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.myfitnesspal.android&referrer="));
        assertTrue(store.getDataString().contains("mfpconnect"));
    }

    @Test
    public void mfpAuthorisationResultConnectsAndDisconnectClearsIt() {
        installMfp();
        logIn("mfp-ok@example.com");
        SettingsHostActivity activity = openPartners();
        assertEquals("Connect", text(activity, R.id.settings_partners_btn_my_fitness_pal_connect));
        click(activity, R.id.settings_partners_btn_my_fitness_pal_connect);
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.myfitnesspal.android", auth.intent.getPackage());
        // The tokens come in the URI fragment after the hash. A RESULT_OK carrying them sets
        // mfpConnected and flips the button to Disconnect.
        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("mfp://authorize#access_token=tok&refresh_token=r&expires_in=3600")));
        idle();
        assertTrue(AppContext.getInstance().mfpConnected.get());
        assertEquals("Disconnect", text(activity, R.id.settings_partners_btn_my_fitness_pal_connect));

        click(activity, R.id.settings_partners_btn_my_fitness_pal_connect);
        assertFalse(AppContext.getInstance().mfpConnected.get());
        assertEquals("Connect", text(activity, R.id.settings_partners_btn_my_fitness_pal_connect));
        // The server no longer holds the token: a second disconnect is refused with 400.
        AppContext.getInstance().mfpConnected.set(true);
        click(activity, R.id.settings_partners_btn_my_fitness_pal_connect);
        assertEquals(activity.getString(R.string.settings_partner_accounts_mfp_error_cannot_disconnect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mfpDeniedErrorAndCancelShowCannotConnect() {
        installMfp();
        logIn("mfp-fail@example.com");
        SettingsHostActivity activity = openPartners();
        // Results and codes are paired by index. There are two OK results whose URIs carry an
        // error parameter, a cancelled result with error extras, and a cancelled result with no
        // data.
        Intent[] results = {
            new Intent().setData(Uri.parse("mfp://authorize?error=access_denied")),
            new Intent().setData(Uri.parse("mfp://authorize?error=server_error&error_description=down")),
            new Intent().putExtra("error", "page failed").putExtra("error_code", -2),
            null,
        };
        int[] codes = {Activity.RESULT_OK, Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_CANCELED};
        for (int i = 0; i < results.length; i++) {
            // Clears toasts so each case reads the toast it caused, not one left from the previous
            // pass.
            ShadowToast.reset();
            click(activity, R.id.settings_partners_btn_my_fitness_pal_connect);
            Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(auth, codes[i], results[i]);
            idle();
            assertEquals("case " + i, activity.getString(R.string.settings_partner_accounts_mfp_error_cannot_connect), ShadowToast.getTextOfLatestToast());
            assertFalse(AppContext.getInstance().mfpConnected.get());
            assertEquals("Connect", text(activity, R.id.settings_partners_btn_my_fitness_pal_connect));
        }
    }

    @Test
    public void docomoConnectOfflineShowsNoNetwork() {
        logIn("docomo-offline@example.com");
        SettingsHostActivity activity = openPartners();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared after the screen is open, so only the click sees the missing
        // connection; the button must stay enabled and nothing may start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity, R.id.settings_partners_btn_docomo_connect);
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.settings_partners_btn_docomo_connect).isEnabled());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void docomoAuthResultsConnectFailOrReset() {
        logIn("docomo-auth@example.com");
        ActivityController<SettingsHostActivity> screen = partnersScreen();
        SettingsHostActivity activity = screen.get();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.settings_partners_container_docomo).getVisibility());

        click(activity, R.id.settings_partners_btn_docomo_connect);
        Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DocomoAuth.class.getName(), auth.getComponent().getClassName());
        // Result 2 with error extras leaves docomoConnected false and the button enabled for a
        // retry.
        shadowOf(activity).receiveResult(auth, 2, new Intent().putExtra("errorCode", 1).putExtra("errorMessage", "failed"));
        idle();
        assertFalse(AppContext.getInstance().docomoConnected.get());
        assertTrue(activity.findViewById(R.id.settings_partners_btn_docomo_connect).isEnabled());

        // Back on the sign-in screen answers 3, which resets the partner screen.
        click(activity, R.id.settings_partners_btn_docomo_connect);
        auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The screen is paused and stopped while a real DocomoAuth is built from the started
        // intent. Its back press supplies the result code and data. The screen is restarted before
        // the result and resumed after it, the order a return from another activity runs in.
        screen.pause().stop();
        DocomoAuth signIn = Robolectric.buildActivity(DocomoAuth.class, auth).setup().get();
        signIn.onBackPressed();
        screen.restart();
        shadowOf(activity).receiveResult(auth, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        screen.resume();
        idle();
        // After that result the progress bar must be gone and the button enabled again.
        assertEquals(View.GONE, activity.findViewById(R.id.settings_partners_docomo_progress_bar).getVisibility());
        assertTrue(activity.findViewById(R.id.settings_partners_btn_docomo_connect).isEnabled());

        connectDocomo(activity, "d-123");
        assertTrue(AppContext.getInstance().docomoConnected.get());
        // A successful connect shows the contract status, adds Docomo to the session's providers
        // and switches the button to the disconnect text.
        assertEquals("docomo contract: free", contract(activity));
        assertTrue(Webservice.getSession().providers.contains(Webservice.LoginV2Provider.Docomo));
        assertEquals(activity.getString(R.string.partner_docomo_disconnect), text(activity, R.id.settings_partners_btn_docomo_connect));
    }

    @Test
    public void docomoDisconnectGoesThroughTheWebservice() throws InterruptedException {
        logIn("docomo-off@example.com");
        SettingsHostActivity activity = openPartners();
        connectDocomo(activity, "d-off");
        click(activity, R.id.settings_partners_btn_docomo_connect);
        // The button returns to the connect text only once the disconnect has completed, so
        // waiting on it covers the whole round trip.
        waitFor(() -> activity.getString(R.string.partner_docomo_connect).equals(text(activity, R.id.settings_partners_btn_docomo_connect)));
        assertFalse(AppContext.getInstance().docomoConnected.get());
        assertFalse(Webservice.getSession().providers.contains(Webservice.LoginV2Provider.Docomo));
        assertTrue(activity.findViewById(R.id.settings_partners_btn_docomo_connect).isEnabled());
        assertEquals("docomo contract:", contract(activity));
    }

    @Test
    public void serverErrorsArrivingAfterTheScreenIsGoneAreDropped() {
        logIn("late-error@example.com");
        ActivityController<SettingsHostActivity> screen = partnersScreen();
        SettingsHostActivity activity = screen.get();
        // The fragment is looked up before the activity is destroyed, so callbacks can still be
        // built on it afterwards.
        PartnerPrefFragment fragment = (PartnerPrefFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        screen.pause().stop().destroy();
        // Failures delivered to a fragment whose activity is gone must show neither a toast nor a
        // dialog.
        new MfpWebserviceCallback(fragment).onFailure(400, null, "not connected");
        new ProviderLoginCallback(fragment, Webservice.LoginV2Provider.Docomo, activity).onFailure(409, null, "taken");
        idle();
        assertEquals(null, ShadowToast.getLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void connectedDocomoIdLogsInAgainAndLinksNoSecondAccount() {
        logIn("docomo-first@example.com");
        // Keeps the first account's ID to compare with the account the later Docomo login reaches.
        long first = Webservice.getSession().id;
        connectDocomo(openPartners(), "d-777");

        new LogoutHelper().logout(null);
        logIn("docomo-second@example.com");
        connectDocomo(openPartners(), "d-777");
        // The same ID on a second account is not connected; a dialog shows instead.
        assertFalse(AppContext.getInstance().docomoConnected.get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        new LogoutHelper().logout(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_docomo_button);
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, 1, new Intent()
                .putExtra("docomoProfile", new DocomoAuth.DocomoProfile("d-777")).putExtra("accessToken", "a").putExtra("refreshToken", "r"));
        idle();
        // Logging in with d-777 through LoginActivity lands on the first account's ID and finishes
        // the activity.
        assertEquals(first, (long) UserProfile.getInstance().id.get());
        assertTrue(login.isFinishing());
    }
}
