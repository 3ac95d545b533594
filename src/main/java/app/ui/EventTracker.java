package app.ui;

import org.greenrobot.eventbus.EventBus;

/**
 * Tracks app events by name; they reach the tracking listener as session events.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String name, TrackingParameter... parameters) {
        EventBus.getDefault().post(new SessionEvent(name));
    }
}
