package app.ui;

import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

/**
 * Preference helpers.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /** The group that holds the screen's entries: the screen itself. */
    public static PreferenceGroup getPreferenceGroup(PreferenceScreen screen) {
        return screen;
    }
}
