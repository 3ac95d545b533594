package app.ui;

import android.content.Context;

/**
 * Whether crashes go to the crash reporter: a setting the app keeps, on unless turned off.
 */
public final class CrashReportGate {
    public static final PrefField<Boolean> enabled = new PrefField<>("crash_reports_enabled", true);

    private CrashReportGate() {
    }

    public static boolean isEnabled(Context context) {
        return enabled.get();
    }
}
