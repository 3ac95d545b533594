package app.ui;

/**
 * Base of the motion detectors. Unless a detector overrides onAccelerometer, it counts from
 * acceleration samples: each sample is weighted by axis (with all weights 0 the signal stays 0 and
 * nothing is counted), in units of g, smoothed over about the given number of samples and compared
 * with its slowly following resting level. A repetition is a dip below that level by more than the
 * threshold and then a rise above it by more than the threshold, each held for the given number of
 * samples.
 */
public abstract class ExerciseDetector {
    private static final float GRAVITY = 9.80665f;
    /** Share of each smoothed sample taken into the resting level. */
    private static final float LEVEL_RATE = 0.02f;

    private final float weightX;
    private final float weightY;
    private final float weightZ;
    private final int smoothing;
    private final float threshold;
    private final int holdSamples;
    ExerciseDefinitions.Listeners listeners;
    private boolean started;
    private float smoothed;
    private float level;
    private int held;
    private boolean dipped;

    protected ExerciseDetector(ExerciseDefinitions.ExerciseType type, float weightX, float weightY, float weightZ, int smoothing, float threshold, int holdSamples) {
        this.weightX = weightX;
        this.weightY = weightY;
        this.weightZ = weightZ;
        this.smoothing = smoothing;
        this.threshold = threshold;
        this.holdSamples = holdSamples;
    }

    public void onAccelerometer(float[] data) {
        float value = (weightX * data[0] + weightY * data[1] + weightZ * data[2]) / GRAVITY;
        if (!started) {
            started = true;
            smoothed = value;
            level = value;
        }
        smoothed += (value - smoothed) / smoothing;
        level += (smoothed - level) * LEVEL_RATE;
        float deviation = smoothed - level;
        // Before the dip the samples below the level are counted, after it those above.
        boolean beyond = dipped ? deviation > threshold : deviation < -threshold;
        held = beyond ? held + 1 : 0;
        if (held >= holdSamples) {
            held = 0;
            if (dipped) {
                onRepetitionDetected();
            }
            dipped = !dipped;
        }
    }

    protected final void onRepetitionDetected() {
        if (listeners != null) {
            listeners.notifyRepetition();
        }
    }
}
