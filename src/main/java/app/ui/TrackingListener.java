package app.ui;

import android.content.Context;

/**
 * Receives what the app tracks: starts, counts, states, screens, named sessions, events and
 * records.
 */
public interface TrackingListener {
    void trackStart(Context context);

    void trackCounter(int counter);

    void trackState(Context context, int state);

    void trackScreen(Context context, int screenResId, String customScreenName);

    void trackName(Context context, String name);

    void trackEvent(Context context, String category, String action, String label, Long value);

    void trackRecord(RecordEvent event);
}
