/*
 * Sends one tracking event named settings_change_, then the key, an underscore and the value's
 * string form. For example, key sound with value true gives settings_change_sound_true.
 */
package app.ui;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.pushup.commonconfig.FacConfiguration;

/**
 * Reports a changed setting for tracking.
 */
public final class PreferenceChangeTracker {

    private PreferenceChangeTracker() {
    }

    public static void trackChange(String key, Object value) {
        ((FacConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().track(null, "settings_change_" + key + "_" + value);
    }
}
