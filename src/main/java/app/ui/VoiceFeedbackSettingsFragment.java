/*
 * Builds the main settings screen from a preference XML resource and connects each row to its
 * action: voice language choice with an optional pack download, login and logout, reminders,
 * upgrade links, training plan reset, promo code, feedback email, about, licenses, social links
 * and exit. loadPreferences adds the rows, and bindPreferences then looks them up by key.
 * bindPreferences creates the language listener first, because setupLanguagePreference, called
 * last, attaches it to the language list. That listener either accepts an installed, current
 * language at once or refuses the change and offers a download; the download callbacks then write
 * the selection on the UI thread. refreshLoginPreference is shared by bindPreferences, onResume
 * and the login click, and it retitles and reorders the login row.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import app.ui.DialogHolder.NegativeListener;
import app.ui.DialogHolder.PositiveListener;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.facebook.FacebookLicense;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.pushup.activities.SocialNetworkSettingsActivity;
import com.dradatro.android.pushup.commonconfig.FacConfiguration;
import com.dradatro.android.pushup.events.ui.ExitApplicationEvent;
import com.dradatro.android.squats.pro.R;
import com.dradatro.android.voicefeedback.VoiceFeedbackDownloadManager;
import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedbackContentProviderManager;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import de.psdev.licensesdialog.LicenseResolver;
import de.psdev.licensesdialog.LicensesDialog;

/**
 * Settings fragment whose rows are bound in bindPreferences. Its only mutable state is the
 * language listener and the units flag, both declared below.
 */
public final class VoiceFeedbackSettingsFragment extends BasePreferenceFragment {
    /**
     * Logger tag used by the language listener and by its download callbacks.
     */
    static String TAG;
    /**
     * One instance is created per bindPreferences call and serves every change of the language
     * list. Its fields therefore always describe the most recent pick.
     */
    private VoiceLanguageChangeListener languageChangeListener;
    /**
     * Written only by BasePreferenceChangeListener when the units preference changes. It is true
     * when the new value is 1.
     */
    private boolean metricUnits;

    /**
     * Decides whether a language pick is accepted now or deferred until a download. It keeps the
     * pick in fields so that the dialog buttons created for it can act on it later.
     */
    final class VoiceLanguageChangeListener extends BasePreferenceChangeListener {
        /**
         * These four fields are overwritten on each change. The dialog listeners read them through
         * this listener, so they see the values of the latest change.
         */
        VoiceFeedbackLanguageInfo languageInfo;
        ListPreference languagePreference;
        private int languageId;
        private Object pendingValue;

        public VoiceLanguageChangeListener() {
        }

        /**
         * Returns true only for an installed, up-to-date language, so the list stores the value at
         * once. In every other case it returns false and the list keeps its old value. The new id
         * is then written later, by the download success callback or by the "No" button when an
         * older pack is present.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // The list values are id strings built in setupLanguagePreference, so anything else is
            // refused unchanged.
            if (!(value instanceof String)) {
                return false;
            }
            AppLogger.getLogger(TAG).debug("vfb preference change: " + value);
            this.languagePreference = (ListPreference) preference;
            this.pendingValue = value;
            final VoiceFeedbackSettings settings = VoiceFeedbackSettings.get();
            // Turns the stored id string back into a number; for example, "3" becomes 3. A
            // non-numeric string would make parseInt throw.
            this.languageId = Integer.parseInt((String) value);
            // Loads the metadata for the chosen id. The branches below decide by whether its pack
            // is present and current.
            this.languageInfo = settings.getLanguageInfo(Integer.valueOf(this.languageId));
            // Installed and current: the change is accepted directly, with no dialog.
            if (this.languageInfo.isLanguageAvailableAndActual()) {
                // Lets the base listener record the change. Its result is always true and is not
                // used here.
                super.onPreferenceChange(this.languagePreference, this.pendingValue);
                // Stores the selection in the voice settings, which are kept separately from the
                // list's own stored value.
                settings.selectedLanguageId.set(Integer.valueOf(this.languageInfo.getId()));
                this.languagePreference.setSummary(VoiceFeedbackSettingsFragment.this.languageSummary(this.languageInfo));
                return true;
            } else if (StorageUtils.isExternalStorageWritable()) {
                Activity activity = VoiceFeedbackSettingsFragment.this.getActivity();
                // The message asks to update when isUpdateAvailable is true and to download
                // otherwise. Both buttons then work from the listener's current fields.
                Dialog dialog = DialogFactory.createTwoButtonDialog(VoiceFeedbackSettingsFragment.this.getActivity(), VoiceFeedbackSettingsFragment.this.getString(R.string.initial_voice_download_title), VoiceFeedbackSettingsFragment.this.getString(this.languageInfo.isUpdateAvailable() ? R.string.settings_update_language_package : R.string.settings_download_language_package), VoiceFeedbackSettingsFragment.this.getString(R.string.yes), new PositiveListener() {
                    @Override
                    public void onPositiveClick(DialogHolder dialogHolder) {
                        // These values are read when the user confirms, not when the dialog is
                        // built, so they reflect whatever languageInfo holds at click time. The
                        // callbacks keep this language and screen, even if another language is
                        // picked or the screen is left before the download ends.
                        final VoiceFeedbackLanguageInfo downloadInfo = VoiceLanguageChangeListener.this.languageInfo;
                        final Activity hostActivity = VoiceFeedbackSettingsFragment.this.getActivity();
                        String language = VoiceLanguageChangeListener.this.languageInfo.language.get();
                        final String currentVersionOfLanguage = VoiceLanguageChangeListener.this.languageInfo.getCurrentVersionOfLanguage();
                        int gender = VoiceLanguageChangeListener.this.languageInfo.getGender();
                        String systemName = VoiceLanguageChangeListener.this.languageInfo.getSystemName();
                        // Both callbacks move their screen work onto the UI thread with
                        // runOnUiThread before touching preferences or dialogs.
                        new VoiceFeedbackDownloadManager(hostActivity, new VoiceDownloadCallback() {
                            @Override
                            public void onSuccess(int resultCode, Object response) {
                                AppLogger.getLogger(VoiceFeedbackSettingsFragment.TAG).info("temp: " + downloadInfo.toString(hostActivity));
                                // Marks the pack as present at the requested version before saving
                                // it through the content provider. The UI step below relies on
                                // this metadata.
                                downloadInfo.isAvailable.set(Boolean.valueOf(true));
                                downloadInfo.version.set(currentVersionOfLanguage);
                                VoiceFeedbackContentProviderManager.getInstance(hostActivity).updateVoiceFeedbackLanguage(downloadInfo);
                                final VoiceFeedbackSettings settings = VoiceFeedbackSettings.get();
                                hostActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A screen that is gone leaves the selection as it was; the pack stays installed.
                                        if (!VoiceFeedbackSettingsFragment.this.isAdded()) {
                                            return;
                                        }
                                        // The change listener returned false for this pick, so the
                                        // selection and the list value are written only here, once
                                        // the download has finished.
                                        settings.selectedLanguageId.set(Integer.valueOf(downloadInfo.getId()));
                                        Preference languagePreference = VoiceFeedbackSettingsFragment.this.preferenceScreen == null ? null : VoiceFeedbackSettingsFragment.this.preferenceScreen.findPreference("vfb_selected_language");
                                        languagePreference.setSummary(VoiceFeedbackSettingsFragment.this.languageSummary(downloadInfo));
                                        // setValue makes the list show the downloaded id as
                                        // checked the next time it opens.
                                        if (languagePreference instanceof ListPreference) {
                                            ((ListPreference) languagePreference).setValue(String.valueOf(downloadInfo.getId()));
                                        }
                                        AppLogger.getLogger(VoiceFeedbackSettingsFragment.TAG).debug("settings selectedLang: " + downloadInfo.getLanguageLongFormat(VoiceFeedbackSettingsFragment.this.getActivity()));
                                    }
                                });
                            }

                            @Override
                            public void onFailure(final int errorCode, Exception e, String errorMessage) {
                                hostActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!VoiceFeedbackSettingsFragment.this.isAdded()) {
                                            return;
                                        }
                                        // Maps the failure code to a message. For example, -4
                                        // shows the storage-not-writable text, -2 a general
                                        // download error and -1 a network error. Any other code
                                        // closes silently.
                                        switch (errorCode) {
                                            case -4:
                                                Activity activity = VoiceFeedbackSettingsFragment.this.getActivity();
                                                Dialog dialog = DialogFactory.createOneButtonDialog(VoiceFeedbackSettingsFragment.this.getActivity(), R.string.error_voice_download_title, R.string.sd_not_writable, R.string.ok);
                                                // The dialog is shown only while the host activity
                                                // is not finishing, so nothing is shown over a
                                                // closing screen.
                                                if (dialog != null && !activity.isFinishing()) {
                                                    dialog.show();
                                                    return;
                                                }
                                                return;
                                            case -2:
                                                activity = VoiceFeedbackSettingsFragment.this.getActivity();
                                                dialog = DialogFactory.createOneButtonDialog(VoiceFeedbackSettingsFragment.this.getActivity(), R.string.error_voice_download_title, R.string.error_voice_download, R.string.ok);
                                                if (dialog != null && !activity.isFinishing()) {
                                                    dialog.show();
                                                    return;
                                                }
                                                return;
                                            case -1:
                                                activity = VoiceFeedbackSettingsFragment.this.getActivity();
                                                dialog = DialogFactory.createOneButtonDialog(VoiceFeedbackSettingsFragment.this.getActivity(), R.string.error_voice_download_title, R.string.network_error, R.string.ok);
                                                if (dialog != null && !activity.isFinishing()) {
                                                    dialog.show();
                                                    return;
                                                }
                                                return;
                                            default:
                                                return;
                                        }
                                    }
                                });
                            }
                        }).downloadLanguage(language, currentVersionOfLanguage, gender, "android-pushup", null, systemName);
                        dialogHolder.dialog.dismiss();
                    }
                }, VoiceFeedbackSettingsFragment.this.getString(R.string.no), new NegativeListener() {
                    @Override
                    public void onNegativeClick(DialogHolder dialogHolder) {
                        // Declining still helps when an older pack is installed: that pack is
                        // selected and shown with its update note. When no pack is installed,
                        // nothing changes and the list keeps its previous value.
                        if (VoiceLanguageChangeListener.this.languageInfo.isAvailable.get().booleanValue()) {
                            settings.selectedLanguageId.set(Integer.valueOf(VoiceLanguageChangeListener.this.languageInfo.getId()));
                            VoiceLanguageChangeListener.this.languagePreference.setValue(String.valueOf(VoiceLanguageChangeListener.this.languageInfo.getId()));
                            VoiceLanguageChangeListener.this.languagePreference.setSummary(VoiceFeedbackSettingsFragment.this.languageSummary(VoiceLanguageChangeListener.this.languageInfo));
                        }
                        dialogHolder.dialog.dismiss();
                    }
                });
                // Uses the activity taken before the dialog was built. A finishing activity gets
                // no dialog, and the pick is simply refused.
                if (dialog != null && !activity.isFinishing()) {
                    dialog.show();
                }
                // The stored list value stays as it was until one of the dialog paths sets it.
                return false;
            } else {
                // Without writable storage, no download can be offered. A short toast explains
                // this, and the change is refused.
                Toast.makeText(VoiceFeedbackSettingsFragment.this.getActivity(), R.string.sd_not_writable, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    /**
     * Base change handling: it updates the units flag, records the change and always accepts it.
     */
    class BasePreferenceChangeListener implements OnPreferenceChangeListener {
        BasePreferenceChangeListener() {
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Only the units preference affects metricUnits. For example, a new value of 1 sets it
            // true, while 0 or 2 sets it false.
            if (preference.getKey().equals(VoiceFeedbackSettingsFragment.this.getString(R.string.pref_key_units))) {
                boolean isMetric = ((Integer) newValue).intValue() == 1;
                if (isMetric != VoiceFeedbackSettingsFragment.this.metricUnits) {
                    VoiceFeedbackSettingsFragment.this.metricUnits = isMetric;
                }
            }
            // Every change, for units or any other key, is passed to the tracker with its key and
            // new value.
            PreferenceChangeTracker.trackChange(preference.getKey(), newValue);
            // Returning true lets the preference store the new value.
            return true;
        }
    }

    @Override
    protected final void loadPreferences() {
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    protected final void bindPreferences() {
        this.languageChangeListener = new VoiceLanguageChangeListener();
        refreshLoginPreference();
        Preference pref = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_notification));
        // In the pro edition, the reminder row opens the reminder settings inside the host
        // activity. In the free edition, " [PRO]" is added to its title and it opens the market
        // page instead.
        if (ProjectConfiguration.getInstance().isPro()) {
            Intent intent = new Intent(getActivity(), SettingsHostActivity.class);
            // SettingsHostActivity receives the fragment class to show through the "showFragment"
            // extra.
            intent.putExtra("showFragment", ReminderSettingsFragment.class.getName());
            pref.setIntent(intent);
        } else {
            pref.setTitle(pref.getTitle() + " [PRO]");
            pref.setIntent(new Intent("android.intent.action.VIEW", Uri.parse(ProjectConfiguration.getInstance().getProAppMarketUrl())));
        }
        pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                ((FacConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().track(VoiceFeedbackSettingsFragment.this.getActivity(), "settings_reminder");
                // Returning false leaves the click unhandled, so the preference still launches the
                // intent set above. The listener adds only tracking.
                return false;
            }
        });
        pref = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference("trainingEntryPoint");
        pref.setIntent(new Intent(getActivity(), TrainingDayChooserActivity.class));
        pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                ((FacConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().track(VoiceFeedbackSettingsFragment.this.getActivity(), "settings_day_chooser");
                return false;
            }
        });
        // The upgrade row is removed in the pro edition. Otherwise it links to the pro app's
        // market page.
        pref = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference("goPro");
        if (ProjectConfiguration.getInstance().isPro()) {
            PreferenceUtils.getPreferenceGroup(this.preferenceScreen).removePreference(pref);
        } else {
            pref.setIntent(new Intent("android.intent.action.VIEW", Uri.parse(ProjectConfiguration.getInstance().getProAppMarketUrl())));
        }
        // The login row toggles between logging out and opening the login screen, depending on the
        // current sign-in state.
        pref = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_login));
        pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                // A logged-in user is logged out: a Facebook session is closed before the general
                // logout so that both sessions end together. A guest is sent to the login screen,
                // and onResume redraws the row on return. The local session flag is cleared in
                // every case, and the login row is then redrawn.
                if (GoogleSignInManager.getInstance().isLoggedIn()) {
                    if (GoogleSignInManager.isFacebookConnected(VoiceFeedbackSettingsFragment.this.getActivity())) {
                        FacebookSessionManager.getInstance(VoiceFeedbackSettingsFragment.this.getActivity()).logout();
                    }
                    new LogoutHelper().logout(VoiceFeedbackSettingsFragment.this.getActivity());
                } else {
                    VoiceFeedbackSettingsFragment.this.startActivity(LoginActivity.createIntent(VoiceFeedbackSettingsFragment.this.getActivity()));
                }
                SessionStore.setSessionActive(VoiceFeedbackSettingsFragment.this.getContext(), false);
                VoiceFeedbackSettingsFragment.this.refreshLoginPreference();
                return true;
            }
        });
        // Resetting the plan is confirmed first. Only the OK button resets it.
        Preference resetPreference = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference("resetTrainingPlan");
        resetPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                PositiveListener positiveListener = new PositiveListener() {
                    @Override
                    public void onPositiveClick(DialogHolder dialogHolder) {
                        // The reset runs before the dialog is dismissed, so it happens even if the
                        // dismissal is skipped or fails.
                        SessionRepository.getInstance(VoiceFeedbackSettingsFragment.this.getActivity()).resetTrainingPlan();
                        Activity activity = VoiceFeedbackSettingsFragment.this.getActivity();
                        // Dismissal is skipped when there is no activity, the activity is
                        // finishing or there is no holder. An IllegalArgumentException from
                        // dismiss is swallowed, so the toast still appears.
                        if (!(activity == null || activity.isFinishing() || dialogHolder == null)) {
                            try {
                                dialogHolder.dialog.dismiss();
                            } catch (IllegalArgumentException e) {
                            }
                        }
                        Toast.makeText(VoiceFeedbackSettingsFragment.this.getActivity(), R.string.toast_reset_training_plan, Toast.LENGTH_LONG).show();
                    }
                };
                NegativeListener negativeListener = new NegativeListener() {
                    @Override
                    public void onNegativeClick(DialogHolder dialogHolder) {
                        Activity activity = VoiceFeedbackSettingsFragment.this.getActivity();
                        if (!(activity == null || activity.isFinishing() || dialogHolder == null)) {
                            try {
                                dialogHolder.dialog.dismiss();
                            } catch (IllegalArgumentException e) {
                            }
                        }
                    }
                };
                Dialog dialog = DialogFactory.createTwoButtonDialog(VoiceFeedbackSettingsFragment.this.getActivity(), R.string.dialog_reset_training_plan_title, R.string.dialog_reset_training_plan_message, R.string.ok, positiveListener, R.string.cancel, negativeListener);
                Activity activity = VoiceFeedbackSettingsFragment.this.getActivity();
                // The dialog is shown only when it was created and the activity is not finishing.
                // The click counts as handled either way.
                if (!(dialog == null || activity.isFinishing())) {
                    dialog.show();
                }
                return true;
            }
        });
        // Opens the social network account screen and records the visit.
        Preference preference = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_social_network_accounts));
        preference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(VoiceFeedbackSettingsFragment.this.getActivity(), SocialNetworkSettingsActivity.class);
                VoiceFeedbackSettingsFragment.this.startActivity(intent);
                ((FacConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().track(VoiceFeedbackSettingsFragment.this.getActivity(), "settings_social_sharing");
                return true;
            }
        });
        preference = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_rate_us));
        preference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                // Opens the configured market page for rating the app.
                MarketLauncher.launch(VoiceFeedbackSettingsFragment.this.getActivity(), ((FacConfiguration) FacConfiguration.getInstance()).getAppMarketUrl(), null);
                return true;
            }
        });
        // The row title comes from a text id held in the configuration, not from the XML resource.
        preference.setTitle(((FacConfiguration) FacConfiguration.getInstance()).getAppMarketRatingTextId());
        // Builds a feedback email. The subject carries the app name and version, and the body
        // carries the device model, the Android version and the build version.
        pref = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference("feedback");
        pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                String appName = ProjectConfiguration.getInstance().getAppname(VoiceFeedbackSettingsFragment.this.getActivity());
                // The subject format receives the app name first and the version name second, in
                // that order.
                String subject = String.format(VoiceFeedbackSettingsFragment.this.getString(R.string.feedback_email_subject), appName, AppInfoUtils.getInstance(preference.getContext()).versionName);
                String body = String.format(VoiceFeedbackSettingsFragment.this.getString(R.string.feedback_email_body), DeviceInfo.getModel(), DeviceInfo.getAndroidVersion(), DeviceInfo.getBuildVersion());
                String chooserTitle = VoiceFeedbackSettingsFragment.this.getString(R.string.settings_send_feedback);
                EmailIntentHelper.Builder emailIntentHelperBuilder = new EmailIntentHelper.Builder(VoiceFeedbackSettingsFragment.this.getActivity());
                String[] recipients = {"support@feedback.example"};
                emailIntentHelperBuilder.emailIntent.putExtra("android.intent.extra.EMAIL", recipients);
                emailIntentHelperBuilder.emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
                emailIntentHelperBuilder.emailIntent.putExtra("android.intent.extra.TEXT", body);
                emailIntentHelperBuilder.chooserTitle = chooserTitle;
                EmailIntentHelper emailIntentHelper = emailIntentHelperBuilder.build();
                // When the builder produces no email intent, nothing is started, but the click is
                // still reported as handled.
                if (emailIntentHelper.emailIntent != null) {
                    emailIntentHelper.context.startActivity(Intent.createChooser(emailIntentHelper.emailIntent, emailIntentHelper.title));
                }
                return true;
            }
        });
        // Terms and privacy clicks are handled by a listener that is given this fragment.
        Preference termsPreference = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_terms_and_privacy));
        termsPreference.setOnPreferenceClickListener(new TermsClickListener(this));
        // The about dialog shows the name and version, a blank line, the about text and the fixed
        // address lines.
        preference = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference("about");
        preference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                StringBuilder infoString = new StringBuilder();
                String versionName = AppInfoUtils.getInstance(preference.getContext()).versionName;
                infoString.append(ProjectConfiguration.getInstance().getAppname(VoiceFeedbackSettingsFragment.this.getActivity())).append(" ").append(versionName).append("\r\n\r\n");
                infoString.append(VoiceFeedbackSettingsFragment.this.getString(R.string.about_idea)).append("\r\n\r\n").append("Example Company\n1234 Sample Town / Country").append("\r\n\r\n");
                FragmentActivity activity = VoiceFeedbackSettingsFragment.this.getActivity();
                String title = VoiceFeedbackSettingsFragment.this.getString(R.string.about);
                String message = infoString.toString();
                String ok = VoiceFeedbackSettingsFragment.this.getString(R.string.ok);
                // No dialog is built when the activity is missing.
                Dialog dialog = activity == null ? null : DialogFactory.createOneButtonDialog(activity, title, message, ok, new OkListener());
                Activity activity2 = VoiceFeedbackSettingsFragment.this.getActivity();
                if (!(dialog == null || activity2.isFinishing())) {
                    dialog.show();
                }
                ((FacConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().track(VoiceFeedbackSettingsFragment.this.getActivity(), "settings_about");
                return true;
            }
        });
        // Exiting finishes the host activity, then posts ExitApplicationEvent on the default
        // EventBus so that its subscribers can react.
        Preference exitPreference = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference("exit");
        exitPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                VoiceFeedbackSettingsFragment.this.getActivity().finish();
                EventBus.getDefault().post(new ExitApplicationEvent());
                return false;
            }
        });
        // Prefers the Facebook app. getPackageInfo throws when that package is missing, and the
        // catch then opens the web page instead.
        preference = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_like_button));
        preference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                try {
                    VoiceFeedbackSettingsFragment.this.getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    VoiceFeedbackSettingsFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://profile/1234567890")));
                } catch (Exception e) {
                    VoiceFeedbackSettingsFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/example")));
                }
                return false;
            }
        });
        // Registers three extra licenses with the resolver on every click, then shows the notices
        // dialog.
        preference = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_license));
        preference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                FragmentActivity activity = VoiceFeedbackSettingsFragment.this.getActivity();
                LicenseResolver.registerLicense(new FacebookLicense());
                LicenseResolver.registerLicense(new DownloadManagerLicense());
                LicenseResolver.registerLicense(new HockeyAppLicense());
                new LicensesDialog.Builder(activity).setNotices(OpenSourceNotices.NoticesHolder.notices).build().show();
                return false;
            }
        });
        // Privacy clicks are handled by a listener that is given this fragment.
        Preference privacyPreference = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_privacy));
        privacyPreference.setOnPreferenceClickListener(new PrivacyClickListener(this));
        // The partner row opens its fragment through the host activity. The click listener only
        // tracks and returns false, so the intent still runs.
        Preference partnerPreference = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_partners));
        Intent partnerIntent = new Intent(getActivity(), SettingsHostActivity.class);
        partnerIntent.putExtra("showFragment", PartnerPrefFragment.class.getName());
        partnerPreference.setIntent(partnerIntent);
        partnerPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                ((FacConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().track(VoiceFeedbackSettingsFragment.this.getActivity(), "settings_myfitnesspal");
                return false;
            }
        });
        // A redeemed promo code removes the row. Otherwise a click either asks the user to log in
        // or opens the code dialog.
        pref = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_promocode));
        final PromoCodeHelper promoCodeHelper = PromoCodeHelper.getInstance(getActivity());
        if (promoCodeHelper.isRedeemed()) {
            PreferenceUtils.getPreferenceGroup(this.preferenceScreen).removePreference(pref);
        } else {
            pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(final Preference preference) {
                    // Only a guest whose app settings have loginRequiredForPromoCode set gets the
                    // login prompt. A logged-in user, or a guest when that flag is false, falls
                    // through to PromoCodeDialog.
                    if (!GoogleSignInManager.getInstance().isLoggedIn()) {
                        if (ViewModel.getInstance().getSettingsViewModel().getAppSettings().loginRequiredForPromoCode.get().booleanValue()) {
                            PositiveListener positiveListener = new PositiveListener() {
                                @Override
                                public void onPositiveClick(DialogHolder dialogHolder) {
                                    Activity activity = VoiceFeedbackSettingsFragment.this.getActivity();
                                    if (!(activity == null || activity.isFinishing() || dialogHolder == null)) {
                                        try {
                                            dialogHolder.dialog.dismiss();
                                        } catch (IllegalArgumentException e) {
                                        }
                                    }
                                    new LogoutHelper().logout(VoiceFeedbackSettingsFragment.this.getActivity());
                                    // After logging out, the positive button sets the session flag
                                    // to active, which is the opposite of the login row's handler.
                                    SessionStore.setSessionActive(VoiceFeedbackSettingsFragment.this.getContext(), true);
                                }
                            };
                            NegativeListener negativeListener = new NegativeListener() {
                                @Override
                                public void onNegativeClick(DialogHolder dialogHolder) {
                                    Activity activity = VoiceFeedbackSettingsFragment.this.getActivity();
                                    if (!(activity == null || activity.isFinishing() || dialogHolder == null)) {
                                        try {
                                            dialogHolder.dialog.dismiss();
                                        } catch (IllegalArgumentException e) {
                                        }
                                    }
                                }
                            };
                            Dialog dialog = DialogFactory.createTwoButtonDialog(VoiceFeedbackSettingsFragment.this.getActivity(), R.string.login, R.string.login_first, R.string.login, positiveListener, R.string.cancel, negativeListener);
                            Activity activity = VoiceFeedbackSettingsFragment.this.getActivity();
                            if (!(dialog == null || activity.isFinishing())) {
                                dialog.show();
                            }
                            ((FacConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().track(VoiceFeedbackSettingsFragment.this.getActivity(), "promotion_code");
                            return true;
                        }
                    }
                    PromoCodeDialog promoCodeDialog = new PromoCodeDialog(VoiceFeedbackSettingsFragment.this.getActivity());
                    // Redemption is checked again when the dialog closes. On success, the clicked
                    // row is removed at once, without rebuilding the screen.
                    promoCodeDialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public final void onDismiss(DialogInterface dialog) {
                            if (promoCodeHelper.isRedeemed()) {
                                PreferenceUtils.getPreferenceGroup(VoiceFeedbackSettingsFragment.this.preferenceScreen).removePreference(preference);
                            }
                        }
                    });
                    promoCodeDialog.show();
                    ((FacConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().track(VoiceFeedbackSettingsFragment.this.getActivity(), "promotion_code");
                    return true;
                }
            });
        }
        // Attaches the listener created at the start of this method and fills the language list.
        setupLanguagePreference();
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.settings);
        ((FacConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().track(getActivity(), "settings");
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshLoginPreference();
        ((SettingsHostActivity) getActivity()).getSupportActionBar().setTitle(R.string.settings);
        if (!((SettingsHostActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((SettingsHostActivity) getActivity()).getSupportActionBar().show();
        }
    }

    /**
     * Fills the language list with entries and values built in parallel, so index i of each array
     * refers to the same language. For example, id 3 with gender 2 gives the entry "<long name>
     * (<male label>)" and the value "3".
     */
    private void setupLanguagePreference() {
        Preference languagePreference = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_vfb_selected_language));
        ListPreference listPreference = (ListPreference) languagePreference;
        VoiceFeedbackSettings settings = VoiceFeedbackSettings.get();
        List<VoiceFeedbackLanguageInfo> availableLanguageInfos = settings.getLanguageInfos();
        CharSequence[] entries = new CharSequence[availableLanguageInfos.size()];
        CharSequence[] entryValues = new CharSequence[availableLanguageInfos.size()];
        String male = getString(R.string.settings_male);
        String female = getString(R.string.settings_female);
        for (int i = 0; i < availableLanguageInfos.size(); i++) {
            VoiceFeedbackLanguageInfo languageInfo = availableLanguageInfos.get(i);
            // Gender 2 gives the male label, and any other value gives the female label.
            // languageSummary uses the same rule.
            String gender = languageInfo.getGender() == 2 ? male : female;
            entries[i] = languageInfo.getLanguageLongFormat(getActivity()) + " (" + gender + ")";
            entryValues[i] = String.valueOf(languageInfo.getId());
        }
        listPreference.setEntryValues(entryValues);
        listPreference.setEntries(entries);
        // With at least one language, the default becomes the first language's id. An empty list
        // leaves no default.
        if (availableLanguageInfos.size() > 0) {
            listPreference.setDefaultValue(Integer.valueOf(availableLanguageInfos.get(0).getId()));
        }
        listPreference.setOnPreferenceChangeListener(this.languageChangeListener);
        listPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                ((FacConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().track(VoiceFeedbackSettingsFragment.this.getActivity(), "settings_voicefeedback");
                return false;
            }
        });
        // When no language is selected, the list keeps whatever value it has already stored, and
        // no summary is set.
        VoiceFeedbackLanguageInfo selectedLanguageInfo = settings.selectedLanguageInfo.get();
        if (selectedLanguageInfo != null) {
            listPreference.setValue(String.valueOf(selectedLanguageInfo.getId()));
            listPreference.setSummary(languageSummary(selectedLanguageInfo));
        }
    }

    /**
     * Builds the same label as the list entry. It adds " (<update text>)" when a newer pack
     * exists, for example "<long name> (<female label>) (<update text>)".
     */
    final String languageSummary(VoiceFeedbackLanguageInfo languageInfo) {
        String male = getString(R.string.settings_male);
        String female = getString(R.string.settings_female);
        String gender = languageInfo.getGender() == 2 ? male : female;
        String summary = languageInfo.getLanguageLongFormat(getActivity()) + " (" + gender + ")";
        if (languageInfo.isUpdateAvailable()) {
            return summary + String.format(" (%s)", getString(R.string.update_available));
        }
        return summary;
    }

    /**
     * Logged in, the login row becomes a logout row. Its summary is the first and last name
     * followed by either the Facebook label, for login type 2, or the email. Logged out, it
     * becomes a login row with an empty summary.
     */
    final void refreshLoginPreference() {
        GoogleSignInManager sessionManager = GoogleSignInManager.getInstance();
        Preference pref;
        StringBuilder stringBuilder;
        if (sessionManager.isLoggedIn()) {
            pref = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_login));
            pref.setTitle(R.string.logout);
            stringBuilder = new StringBuilder();
            stringBuilder.append(sessionManager.firstName.get()).append(" ").append(sessionManager.lastName.get());
            stringBuilder.append(" (");
            if (sessionManager.loginType.get().equals(Integer.valueOf(2))) {
                stringBuilder.append(getString(R.string.facebook));
            } else {
                stringBuilder.append(sessionManager.email.get());
            }
            stringBuilder.append(")");
            pref = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_login));
            pref.setSummary(stringBuilder);
            Preference aboutPreference = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_about));
            // Places the logout row right after the about row. For example, an about order of 12
            // gives 13. Without an about row, the value is Integer.MAX_VALUE, which places it
            // last.
            int order = aboutPreference != null ? aboutPreference.getOrder() + 1 : Integer.MAX_VALUE;
            pref = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_login));
            pref.setOrder(order);
            return;
        }
        pref = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_login));
        pref.setTitle(R.string.login);
        pref = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_login));
        pref.setSummary("");
        pref = this.preferenceScreen == null ? null : this.preferenceScreen.findPreference(getString(R.string.pref_key_login));
        // An order of -1 sorts ahead of rows with non-negative orders, so the login row comes
        // first for guests.
        pref.setOrder(-1);
    }
}
