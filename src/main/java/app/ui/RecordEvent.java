package app.ui;

/**
 * A new record was set; PendingEventDispatcher hands it to the tracking listener.
 */
public final class RecordEvent {
}
