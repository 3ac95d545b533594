/*
 * Handles a settings click by starting a view intent for the privacy address from the app's string
 * resources, launched through the fragment.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.dradatro.android.squats.pro.R;

/**
 * Opens the privacy web page from the settings.
 */
final class PrivacyClickListener implements Preference.OnPreferenceClickListener {
    private final VoiceFeedbackSettingsFragment fragment;

    PrivacyClickListener(VoiceFeedbackSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.privacy_url))));
        // Returning true tells the preference framework the click has been handled.
        return true;
    }
}
