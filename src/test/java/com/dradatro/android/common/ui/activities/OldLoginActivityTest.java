/*
 * Tests how OldLoginActivity chooses between its two startup paths. With nobody logged in, it
 * shows a two-page pager and merges the app settings fetched from Webservice into the local
 * AppSettings. With a stored login, it reopens the server session, starts MainActivity and
 * finishes. Further tests drive back navigation and the sign-up round trip through
 * RegistrationActivity. ViewModel, UserProfile and Webservice are static singletons, so any test
 * that starts background work waits for its last write before it ends.
 */
package com.dradatro.android.common.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import app.ui.RegistrationActivity;
import app.ui.Subscription;
import app.ui.UserProfile;
import com.dradatro.android.common.ui.Ids;
import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.common.viewmodel.AppSettings;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.pushup.activities.MainActivity;
import com.dradatro.android.squats.pro.R;
import com.dradatro.android.webservice.Webservice;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldLoginActivityTest {

    /**
     * Polls up to 200 rounds, draining the main looper and sleeping 10 ms each time. Background
     * work therefore gets about two seconds to post its result back before the final assert fails
     * the test. Example: a condition that turns true in the third round returns after roughly 30
     * ms.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Robolectric's setup runs create, start, post-create, resume and visible, so the activity's
     * startup decision has already been made when this returns.
     */
    private static OldLoginActivity start() {
        return Robolectric.buildActivity(OldLoginActivity.class).setup().get();
    }

    @Test
    public void loggedOutShowsThePagerAndAppliesTheServerSettings() throws Exception {
        // The local settings object that the activity writes the server's values into.
        AppSettings local = ViewModel.getInstance().getSettingsViewModel().getAppSettings();
        // Set before the fetch so the test can show that a null server value leaves the local
        // value alone.
        local.enableCrossPromoScreen.set(true);
        // 45 replaces the server's default of 60, and the test expects it to reach
        // adRequestInterval unchanged.
        Webservice.getAppSettings().setAdRequestInterval(45);
        Webservice.getAppSettings().setShowRateDialog(false);
        // Null here means the server leaves this setting out.
        Webservice.getAppSettings().setEnableCrossPromoScreen(null);
        OldLoginActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(Ids.login_loading_view).getVisibility());
        assertEquals(2, ((DradatroViewPager) activity.findViewById(Ids.login_pager)).getAdapter().getCount());
        // The rating flag is the last setting written.
        waitFor(() -> !local.allowAppRating.get());
        assertEquals(45, (int) local.adRequestInterval.get());
        assertTrue("a setting the server leaves out stays", local.enableCrossPromoScreen.get());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loggedInRestoresTheLoginOpensTheMainScreenAndFinishes() throws Exception {
        // Only creates the server account; no session is opened, so any session seen later must
        // come from the activity's own restore.
        Webservice.Account account = Webservice.register("old-login@example.com", "secret", "Ann", "Lee");
        // Puts matching credentials into the local profile, which sends start() down the logged-in
        // path.
        UserProfile.getInstance().logIn(account.id, account.email, "secret", "Ann", "Lee", 1);
        OldLoginActivity activity = start();
        // Takes the first intent the activity started; it must target MainActivity.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The restore runs on a background thread that nobody waits for. The identity check proves
        // that it logged in this exact account, and waiting keeps its write out of later tests.
        waitFor(() -> Webservice.getSession() == account);
    }

    @Test
    public void backStepsThePagerBackThenLeaves() {
        OldLoginActivity activity = start();
        DradatroViewPager pager = (DradatroViewPager) activity.findViewById(Ids.login_pager);
        // Passing false skips the smooth scroll, so the page is already 1 when back is pressed.
        pager.setCurrentItem(1, false);
        // On page 1, back only moves the pager to page 0.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        // On page 0, back leaves the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledRegistrationResetsThePageAndAnAcceptedOneFinishes() {
        OldLoginActivity activity = start();
        View signUp = activity.findViewById(Ids.login_sign_up);
        signUp.performClick();
        // The button stays disabled while a registration is pending, so a second tap cannot start
        // another one.
        assertFalse(signUp.isEnabled());
        Intent registration = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), registration.getComponent().getClassName());
        // Delivers a cancelled result for the started intent, as onActivityResult would receive
        // it.
        shadowOf(activity).receiveResult(registration, Activity.RESULT_CANCELED, null);
        assertTrue(signUp.isEnabled());
        assertFalse(activity.isFinishing());
        signUp.performClick();
        // An OK result carrying an empty intent is enough for the activity to finish.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signUpRegistersTheAccountAndLogsTheUserIn() throws Exception {
        OldLoginActivity activity = start();
        activity.findViewById(Ids.login_sign_up).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // Builds the registration screen from the very intent the login screen started, so its
        // result can be fed back to the login screen.
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, request).setup().get();
        EditText email = registration.findViewById(R.id.registration_email);
        View submit = registration.findViewById(R.id.registration_submit);
        // Submitting the empty form only marks the e-mail field as required and does not finish
        // the screen.
        submit.performClick();
        assertEquals("Required", email.getError().toString());
        ((EditText) registration.findViewById(R.id.registration_first_name)).setText("Eve");
        ((EditText) registration.findViewById(R.id.registration_last_name)).setText("Moss");
        email.setText("old-sign-up@example.com");
        ((EditText) registration.findViewById(R.id.registration_password)).setText("pw123");
        submit.performClick();
        assertTrue(registration.isFinishing());
        UserProfile user = UserProfile.getInstance();
        // The login ends on a background thread with the user's event; waiting for it keeps its
        // last writes out of the next test.
        AtomicBoolean told = new AtomicBoolean();
        // Subscribes before the result is delivered so the login's event cannot be missed.
        Subscription subscription = user.userSubject.subscribe(value -> told.set(true));
        // Hands the registration's own result code and intent back to the login screen.
        shadowOf(activity).receiveResult(request, shadowOf(registration).getResultCode(), shadowOf(registration).getResultIntent());
        assertTrue(activity.isFinishing());
        waitFor(told::get);
        // Disposes the subscription so the listener does not outlive this test.
        subscription.dispose();
        assertEquals("Eve", user.firstName.get());
        Webservice.Account account = Webservice.getSession();
        assertEquals("old-sign-up@example.com", account.email);
        // The local profile takes its id from the server account the login opened.
        assertEquals(account.id, user.getId().longValue());
        assertTrue(user.isEmailLogin());
        // Logging in again with the entered password returns the same account, which proves the
        // password was stored at registration.
        assertEquals(account, Webservice.login("old-sign-up@example.com", "pw123"));
    }
}
