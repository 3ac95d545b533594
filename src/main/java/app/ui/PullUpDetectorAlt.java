/*
 * Runs the same accelerometer pull-up counting as PullUpDetector and reports the same
 * BETTER_PULL_UP type, but through its own static fields, so its instances share state only with
 * each other. sinceLast is the clamped gap between samples, holdTimeMs tracks the dip below
 * gravity and highPhaseMs the rise above it.
 */
package app.ui;

public final class PullUpDetectorAlt extends ExerciseDetector {

    private static int highPhaseMs;

    private static boolean readyToCount;

    private static long holdTimeMs;

    private static long lastSampleTime;

    public PullUpDetectorAlt() {
        this(ExerciseDefinitions.ExerciseType.BETTER_PULL_UP);
    }

    private PullUpDetectorAlt(ExerciseDefinitions.ExerciseType type) {
        super(type, 0f, 0f, 1f, 4, 0.1f, 4);
        readyToCount = true;
        holdTimeMs = 0L;
        lastSampleTime = 0L;
    }

    @Override
    public final void onAccelerometer(float[] data) {
        long now = System.currentTimeMillis();
        long sinceLast = now - lastSampleTime;
        if (sinceLast > 120L) {
            sinceLast = 0L;
        }
        lastSampleTime = now;
        double xyMagnitude = Math.sqrt(data[0] * data[0] + data[1] * data[1]);
        // acceleration magnitude minus standard gravity
        double accel = Math.sqrt(xyMagnitude * xyMagnitude + data[2] * data[2]) - 9.806650161743164d;
        if (holdTimeMs != 0L) {
            if (accel >= -0.2d) {
                if (holdTimeMs > 0L) {
                    holdTimeMs -= sinceLast;
                }
            } else {
                holdTimeMs += sinceLast;
                highPhaseMs = 0;
            }
        } else if (accel < -0.6d) {
            holdTimeMs = sinceLast;
            highPhaseMs = 0;
        }
        // Falling back to gravity or below while a rise is under way takes twice the gap off both
        // timers and re-arms counting.
        if (accel <= 0.0d) {
            if (highPhaseMs > 0) {
                holdTimeMs -= sinceLast * 2L;
                highPhaseMs -= sinceLast * 2L;
                readyToCount = true;
            }
        } else if (holdTimeMs <= 225L) {
            holdTimeMs = 0L;
            highPhaseMs = 0;
            readyToCount = true;
        } else {
            highPhaseMs += sinceLast;
            holdTimeMs += sinceLast;
            if (accel > 3.0d) {
                highPhaseMs += sinceLast;
            }
            if (readyToCount && highPhaseMs > 450) {
                readyToCount = false;
                holdTimeMs = 0L;
                onRepetitionDetected();
            }
        }
    }
}
