package app.ui;

/**
 * An event to track (category, action, label and value); PendingEventDispatcher hands it to the
 * tracking listener.
 */
public final class PendingSetEvent {
    public final String category;
    public final String action;
    public final String label;
    public final Long value;

    public PendingSetEvent(String category, String action, String label, Long value) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }
}
