/*
 * On a settings click, opens the terms address taken from a string resource in whichever app
 * handles viewing that URI.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.dradatro.android.squats.pro.R;

/**
 * Opens the terms web page from the settings.
 */
final class TermsClickListener implements Preference.OnPreferenceClickListener {
    private final VoiceFeedbackSettingsFragment fragment;

    TermsClickListener(VoiceFeedbackSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.terms_url))));
        // Returning true reports the click as handled to the preference.
        return true;
    }
}
