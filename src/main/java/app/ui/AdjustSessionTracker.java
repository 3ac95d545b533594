package app.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks app sessions and core activity for install attribution. It tracks nothing until it has
 * a context.
 */
public final class AdjustSessionTracker {
    public static AdjustSessionTracker instance;

    public Context context;
    public boolean sessionPaused;
    public boolean appSessionPending;
    public boolean appSessionTracked;
    public boolean coreActivityTracked;

    public static Map<String, String> createParameters(Context context) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("package", context.getPackageName());
        return parameters;
    }

    public void trackEvent(String name, Map<String, String> parameters) {
        AppLogger.tag("AdjustTracker").info("track " + name + " " + parameters);
        EventTracker.track(name);
    }
}
