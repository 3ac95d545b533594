package app.ui;

/**
 * Holds the tracking listener; until one is set it is a NullTrackingListener.
 */
public final class TrackingManager {
    public static TrackingManager instance;

    public TrackingListener trackingListener = new NullTrackingListener();
}
