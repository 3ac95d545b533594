/*
 * TrackingListener in which every callback has an empty body, so calls made on it for starts,
 * counters, screens, events and records have no effect and keep no state.
 */
package app.ui;

import android.content.Context;

public final class NullTrackingListener implements TrackingListener {
    @Override
    public final void trackStart(Context context) {
    }

    @Override
    public final void trackCounter(int counter) {
    }

    @Override
    public final void trackState(Context context, int state) {
    }

    @Override
    public final void trackScreen(Context context, int screenResId, String customScreenName) {
    }

    @Override
    public final void trackName(Context context, String name) {
    }

    @Override
    public final void trackEvent(Context context, String category, String action, String label, Long value) {
    }

    @Override
    public final void trackRecord(RecordEvent event) {
    }
}
