package app.ui;

/**
 * Told by the motion detection each time it detects a repetition.
 */
public interface MotionListener {
    void onPushDetected();
}
