package app.ui;

/**
 * A screen or session to track by name; PendingEventDispatcher hands it to the tracking listener.
 */
public final class SessionEvent {
    public final String name;

    public SessionEvent(String name) {
        this.name = name;
    }
}
