package app.ui;

/**
 * A value sent along with a tracked event.
 */
public final class TrackingParameter {
}
