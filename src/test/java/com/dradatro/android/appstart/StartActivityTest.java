/*
 * Tests how StartActivity routes at launch. A required login shows LoginActivity for a result, and
 * stored credentials log in through Webservice before MainActivity opens. A failed stored login
 * falls back to the login screen. The tests also check MainActivity's two buttons. Each test
 * begins with the Webservice logged out. Tests that depend on background work poll the main
 * looper, through awaitStarted or by hand, because the started intent appears only after that work
 * posts back.
 */
package com.dradatro.android.appstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import app.ui.CounterActivity;
import app.ui.LoginActivity;
import app.ui.SessionStore;
import app.ui.SettingsHostActivity;
import app.ui.UserProfile;
import com.dradatro.android.pushup.activities.MainActivity;
import com.dradatro.android.squats.pro.R;
import com.dradatro.android.webservice.Webservice;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void noServerSession() {
        Webservice.logout();
    }

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** Idles the main looper until the screen has started another, for at most 5 s. */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        // 500 rounds of 10 ms bound the wait at about 5 s; the looper is idled first so a posted
        // start is recorded before it is read.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadow.getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        // Null means nothing started in time; className then throws on it.
        return null;
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void userWhoMustLogInGetsTheLoginScreenWhoseResultContinuesOrCloses() {
        // With sessionActive set, the start screen must open the login screen for a result under
        // the request code StartActivity exposes.
        SessionStore.sessionActive.set(true);
        StartActivity loggedIn = start();
        ShadowActivity.IntentForResult login = shadowOf(loggedIn).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), className(login.intent));
        assertEquals(StartActivity.getLoginRequestCode(), login.requestCode);
        // The start for a result is also recorded as a plain start, so it is discarded here,
        // leaving the queue to show only what the result causes.
        shadowOf(loggedIn).getNextStartedActivity();
        // RESULT_OK goes on to the main screen and finishes; RESULT_CANCELED, below, finishes
        // without starting anything.
        shadowOf(loggedIn).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), className(shadowOf(loggedIn).getNextStartedActivity()));
        assertTrue(loggedIn.isFinishing());

        StartActivity cancelled = start();
        login = shadowOf(cancelled).getNextStartedActivityForResult();
        shadowOf(cancelled).getNextStartedActivity();
        shadowOf(cancelled).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void storedCredentialsLogInThroughTheWebServiceThenTheMainScreenOpens() throws Exception {
        Webservice.Account account = Webservice.register("stored@example.com", "secret", "Ann", "Server");
        // The local profile holds the correct password, so the stored login succeeds, and the
        // server's first name is what the profile ends up with.
        UserProfile.getInstance().logIn(account.id, account.email, "secret", "", "", 1);
        // The stand-in's login waits for this lock until the screen is up. Main-thread tasks then
        // run only until the login is handed on; the post-login result that opens the main
        // screen waits for the main thread.
        StartActivity activity;
        synchronized (Webservice.class) {
            activity = start();
        }
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs main-thread tasks one at a time, sleeping while the looper is idle, until
        // sessionActive is set; a full idle() would also run the queued post-login step.
        for (int i = 0; i < 500 && !SessionStore.sessionActive.get(); i++) {
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        // Then waits, without running the looper, until the background login has copied the
        // server's first name into the profile.
        for (int i = 0; i < 500 && !"Ann".equals(UserProfile.getInstance().firstName.get()); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        // Nothing has started yet, because the step that opens the main screen is still waiting on
        // the main looper.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), className(awaitStarted(activity)));
        assertTrue(activity.isFinishing());
        assertEquals(account, Webservice.getSession());
        assertEquals("Ann", UserProfile.getInstance().firstName.get());
        assertTrue(SessionStore.sessionActive.get());
    }

    @Test
    public void aFailedStoredLoginOpensTheLoginScreen() throws Exception {
        Webservice.Account account = Webservice.register("changed@example.com", "new-password", "Bo", "Server");
        // The profile's old password no longer matches the account, so the login fails: no session
        // is kept, and the start screen stays open under the login screen.
        UserProfile.getInstance().logIn(account.id, account.email, "old-password", "", "", 1);
        StartActivity activity = start();
        assertEquals(LoginActivity.class.getName(), className(awaitStarted(activity)));
        assertFalse(activity.isFinishing());
        assertNull(Webservice.getSession());
    }

    @Test
    public void mainScreenOpensTheCountingScreenAndTheSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_start_session).performClick();
        // Each click's intent is consumed right after it, so the second assertion sees only the
        // settings start.
        assertEquals(CounterActivity.class.getName(), className(shadowOf(main).getNextStartedActivity()));
        main.findViewById(R.id.main_settings).performClick();
        assertEquals(SettingsHostActivity.class.getName(), className(shadowOf(main).getNextStartedActivity()));
    }
}
