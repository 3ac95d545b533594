/*
 * Drives the settings screen hosted by SettingsHostActivity through its preference list by
 * clicking rows and pressing dialog buttons. It then reads the started intents, toasts and stored
 * preferences. The private helpers find a row by key in the screen's ListView, click it and idle
 * the main looper, so posted work and dialogs exist before the assertions; press and message act
 * on the latest alert dialog. The language-package tests hold the Webservice class lock so a
 * download cannot finish while the test keeps picking and declining, then poll with waitFor until
 * the background work settles. The login and exit tests reach the settings from MainActivity's
 * settings button.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.dradatro.android.pushup.activities.MainActivity;
import com.dradatro.android.pushup.activities.SocialNetworkSettingsActivity;
import com.dradatro.android.squats.pro.R;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;
import com.dradatro.android.webservice.Webservice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceFeedbackSettingsFragmentTest {

    /**
     * Runs the host activity through its full create-start-resume setup, then idles so work it
     * posted to the main looper has run before the list is read.
     */
    private static SettingsHostActivity open() {
        SettingsHostActivity activity = Robolectric.buildActivity(SettingsHostActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row of the preference with this key in the screen's list. */
    private static void click(SettingsHostActivity activity, String key) {
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter's items are the Preference objects themselves, so the key is read
            // straight from them. performItemClick gets a freshly made row view, with position and
            // id both set to the index.
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        // An absent key fails the test instead of doing nothing.
        fail("no row " + key);
    }

    private static Preference find(SettingsHostActivity activity, String key) {
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Preference preference = (Preference) list.getAdapter().getItem(i);
            if (key.equals(preference.getKey())) {
                return preference;
            }
        }
        // Unlike click, a missing key gives null, which lets a test assert that a row is absent.
        return null;
    }

    private static void press(int button) {
        // Acts on whichever alert dialog was shown last; button is DialogInterface.BUTTON_POSITIVE
        // or BUTTON_NEGATIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 200 rounds of 10 ms, about two seconds, idling between rounds so results
        // posted back from background threads get handled. The final assert fails if the condition
        // never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void entriesStartTheirTargets() {
        SettingsHostActivity activity = open();
        // The order matters: started[i] holds the intent from keys[i], and the assertions below
        // index by that position.
        String[] keys = {"notification", "trainingEntryPoint", "social_network_accounts", "rate_us", "terms_and_privacy", "privacy", "like_button", "partners", "feedback"};
        Intent[] started = new Intent[keys.length];
        for (int i = 0; i < keys.length; i++) {
            click(activity, keys[i]);
            // getNextStartedActivity consumes the recorded intent, so each click's intent is read
            // right after it, or null if the row started nothing.
            started[i] = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        // The reminders row starts the same host activity; building one from that intent shows
        // which screen the intent selects, through its title.
        SettingsHostActivity reminders = Robolectric.buildActivity(SettingsHostActivity.class, started[0]).setup().get();
        assertEquals("Reminders", reminders.getSupportActionBar().getTitle());
        assertEquals(TrainingDayChooserActivity.class.getName(), started[1].getComponent().getClassName());
        assertEquals(SocialNetworkSettingsActivity.class.getName(), started[2].getComponent().getClassName());
        assertEquals("market://details?id=com.dradatro.android.squats.pro", started[3].getDataString());
        assertEquals(activity.getString(R.string.terms_url), started[4].getDataString());
        assertEquals(activity.getString(R.string.privacy_url), started[5].getDataString());
        assertEquals("https://www.facebook.com/example", started[6].getDataString());
        assertEquals(PartnerPrefFragment.class.getName(), started[7].getStringExtra("showFragment"));
        assertEquals(Intent.ACTION_CHOOSER, started[8].getAction());
        // The chooser wraps the actual mail intent in EXTRA_INTENT, which carries the subject.
        Intent email = started[8].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Feedback: Squats Pro 1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The pro build has nothing to upgrade to.
        assertNull(find(activity, "goPro"));
    }

    @Test
    public void aboutResetAndLicenseDialogs() {
        SettingsHostActivity activity = open();
        click(activity, "about");
        // The about dialog's message begins with the app name and version, and its positive button
        // dismisses it.
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("Squats Pro 1.0"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // commit rather than apply, so the day is written before the reset dialog reads or removes
        // it.
        preferences.edit().putInt("training_plan_day", 12).commit();
        click(activity, "resetTrainingPlan");
        // Declining the reset leaves day 12 in place; confirming removes the key altogether rather
        // than writing 0, and a toast confirms it.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(12, preferences.getInt("training_plan_day", 0));
        click(activity, "resetTrainingPlan");
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(preferences.contains("training_plan_day"));
        assertEquals(activity.getString(R.string.toast_reset_training_plan), ShadowToast.getTextOfLatestToast());

        click(activity, "license");
        // The license row's dialog is checked through the generic latest dialog rather than the
        // alert-dialog shadow.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void guestLogsInFromTheLoginRowWhichThenShowsTheUserAndLogsOut() {
        // The account must exist on the Webservice before the login form submits these
        // credentials.
        Webservice.register("settings-out@example.com", "secret", "Ann", "Lee");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_settings).performClick();
        ActivityController<SettingsHostActivity> settings = Robolectric.buildActivity(SettingsHostActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        idle();
        SettingsHostActivity activity = settings.get();
        Preference login = find(activity, "login");
        assertEquals("Log in", login.getTitle().toString());
        // As a guest the login row is ordered -1, which puts it ahead of every row with a higher
        // order.
        assertEquals(-1, login.getOrder());

        click(activity, "login");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The settings screen is paused and stopped while the login screen is in front, then
        // restarted below, so it must refresh the row when it comes back.
        settings.pause().stop();
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        idle();
        loginScreen.findViewById(R.id.login_email_button).performClick();
        idle();
        // The email button shows the form first; the inputs are then set directly through the
        // fragment's binding.
        loginScreen.loginFragment.binding.emailInput.setText("settings-out@example.com");
        loginScreen.loginFragment.binding.passwordInput.setText("secret");
        loginScreen.findViewById(R.id.login_submit_button).performClick();
        idle();
        assertTrue(loginScreen.isFinishing());
        settings.restart().start().resume();
        idle();

        assertEquals("Log out", login.getTitle().toString());
        assertEquals("Ann Lee (settings-out@example.com)", login.getSummary().toString());
        // Once logged in, the row moves to just after about, and exit stays the last row of the
        // list.
        assertEquals(find(activity, "about").getOrder() + 1, login.getOrder());
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals("exit", ((Preference) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getKey());

        // Clicking the row while logged in logs out in place: no screen starts, and the row
        // returns to its guest title and order.
        click(activity, "login");
        assertFalse(GoogleSignInManager.get().isLoggedIn());
        assertNull(Webservice.getSession());
        assertEquals("Log in", login.getTitle().toString());
        assertEquals(-1, login.getOrder());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exitFromTheMainScreensSettingsLeavesNoScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_settings).performClick();
        Intent settings = shadowOf(main.get()).getNextStartedActivity();
        // Main is stopped but not destroyed, so the test can see that exiting from the settings
        // finishes it too.
        main.pause().stop();
        SettingsHostActivity activity = Robolectric.buildActivity(SettingsHostActivity.class, settings).setup().get();
        idle();
        click(activity, "exit");
        assertTrue(activity.isFinishing());
        assertTrue(main.get().isFinishing());
        // Destroying main after the assertions completes its lifecycle.
        main.destroy();
    }

    @Test
    public void promoCodeIsRefusedAndGuestsAreAskedToLogIn() {
        SettingsHostActivity activity = open();
        click(activity, "promocode");
        assertEquals(activity.getString(R.string.login_first), message(ShadowAlertDialog.getLatestAlertDialog()));
        // Confirming the prompt sets SessionStore.sessionActive and starts the login screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(SessionStore.sessionActive.get());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A logged-in user gets the promo code dialog instead of the login prompt.
        GoogleSignInManager.get().logIn(7, "promo@example.com", "secret", "Ann", "Lee", 1);
        click(activity, "promocode");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromoCodeDialog);
        assertEquals(activity.getString(R.string.promo_code), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        EditText input = dialog.findViewById(R.id.promo_code_input);
        // The whole hint fits in the field.
        assertTrue(input.getWidth() - input.getTotalPaddingLeft() - input.getTotalPaddingRight() >= input.getPaint().measureText(input.getHint().toString()));
        input.setText("FREE-2024");
        dialog.findViewById(R.id.promo_code_redeem).performClick();
        // An invalid code keeps the dialog open with its message and leaves the helper unredeemed.
        assertEquals(activity.getString(R.string.promo_code_invalid), ((TextView) dialog.findViewById(R.id.promo_code_message)).getText().toString());
        assertTrue(dialog.isShowing());
        assertFalse(PromoCodeHelper.getInstance(activity).isRedeemed());
    }

    /** Picks the language with this id in the language list's dialog. */
    private static void pickLanguage(SettingsHostActivity activity, int id) {
        click(activity, "vfb_selected_language");
        // Language ids start at 1 while list positions start at 0, so id 1 is position 0; the item
        // click is made with a null view.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, id - 1, id - 1);
        idle();
    }

    @Test
    public void installedLanguageIsSelectedAndMissingOneAsksToDownload() throws InterruptedException {
        // External storage must be mounted before a missing language can be downloaded;
        // failedDownloadShowsItsError covers the toast shown otherwise.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VoiceFeedbackSettings settings = VoiceFeedbackSettings.get();
        VoiceFeedbackLanguageInfo english = settings.getLanguageInfo(1);
        // Marking language 1 as available at version 3 lets picking it select it directly, with no
        // download prompt.
        english.isAvailable.set(true);
        english.version.set("3");
        ActivityController<SettingsHostActivity> screen = Robolectric.buildActivity(SettingsHostActivity.class).setup();
        idle();
        SettingsHostActivity activity = screen.get();
        ListPreference list = (ListPreference) find(activity, "vfb_selected_language");

        pickLanguage(activity, 1);
        assertEquals(1, (int) settings.selectedLanguageId.get());
        assertEquals("English (Male)", list.getSummary().toString());

        pickLanguage(activity, 2);
        assertEquals(activity.getString(R.string.settings_download_language_package), message(ShadowAlertDialog.getLatestAlertDialog()));
        // Declining the download leaves both the stored id and the list's value at 1.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, (int) settings.selectedLanguageId.get());
        assertEquals("1", list.getValue());

        // The stand-in's download waits for this lock: German is picked and declined meanwhile.
        synchronized (Webservice.class) {
            pickLanguage(activity, 2);
            press(DialogInterface.BUTTON_POSITIVE);
            pickLanguage(activity, 3);
            press(DialogInterface.BUTTON_NEGATIVE);
        }
        // Once the lock is released the download completes off the main thread, and waitFor idles
        // the looper until the selection reaches 2.
        waitFor(() -> settings.selectedLanguageId.get() == 2);
        assertEquals("2", list.getValue());
        // The list's value is the id as a string, and its summary is the chosen entry's label.
        assertEquals("English (Female)", list.getSummary().toString());
        assertTrue(settings.getLanguageInfo(2).isLanguageAvailableAndActual());
        assertFalse(settings.getLanguageInfo(3).isAvailable.get());

        // The screen is left before the download ends: the pack is still recorded and announced.
        synchronized (Webservice.class) {
            pickLanguage(activity, 3);
            press(DialogInterface.BUTTON_POSITIVE);
            // Destroying the screen inside the lock means the download of 3 completes with no
            // screen left to receive it.
            screen.pause().stop().destroy();
        }
        // Waiting for a second content-resolver notification shows that the pack for 3 was
        // announced after the screen was gone, while the selection stays at 2.
        waitFor(() -> shadowOf(activity.getContentResolver()).getNotifiedUris().size() == 2);
        assertTrue(settings.getLanguageInfo(3).isLanguageAvailableAndActual());
        assertEquals(2, (int) settings.selectedLanguageId.get());
    }

    @Test
    public void failedDownloadShowsItsError() throws InterruptedException {
        SettingsHostActivity activity = open();
        pickLanguage(activity, 3);
        // External storage is not mounted yet, so picking the missing language only produces this
        // toast.
        assertEquals(activity.getString(R.string.sd_not_writable), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With no active network, the confirmed download must fail.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pickLanguage(activity, 3);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        press(DialogInterface.BUTTON_POSITIVE);
        // The confirm dialog is kept so the wait ends only when a different alert, the error, is
        // shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.network_error), message(error));
        assertTrue(error.isShowing());
        // The failed download leaves the selected id at 0.
        assertEquals(0, (int) VoiceFeedbackSettings.get().selectedLanguageId.get());
    }
}
