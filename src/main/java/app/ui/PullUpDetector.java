/*
 * Counts pull-ups from accelerometer samples by comparing total acceleration with gravity. A dip
 * below gravity starts holdTimeMs, and a following stretch above gravity builds highPhaseMs. Once
 * highPhaseMs passes 450 while armed, a repetition is reported and counting stays disarmed until
 * acceleration falls back. All state is static, so every instance shares it.
 */
package app.ui;

public final class PullUpDetector extends ExerciseDetector {

    private static int highPhaseMs;

    private static long holdTimeMs;

    private static long lastSampleTime;

    private static boolean readyToCount;

    public PullUpDetector() {
        this(ExerciseDefinitions.ExerciseType.BETTER_PULL_UP);
    }

    private PullUpDetector(ExerciseDefinitions.ExerciseType type) {
        super(type, 0f, 0f, 1f, 4, 0.1f, 4);
        readyToCount = true;
        holdTimeMs = 0L;
        lastSampleTime = 0L;
    }

    @Override
    public final void onAccelerometer(float[] data) {
        long currentTimeMs = System.currentTimeMillis();
        long elapsedTime = currentTimeMs - lastSampleTime;
        // A gap over 120 ms adds no time, and this includes the first sample, measured against a
        // lastSampleTime of 0.
        if (elapsedTime > 120L) {
            elapsedTime = 0L;
        }
        lastSampleTime = currentTimeMs;
        double xyMagnitude = Math.sqrt(data[0] * data[0] + data[1] * data[1]);
        // acceleration magnitude minus standard gravity
        double accel = Math.sqrt(xyMagnitude * xyMagnitude + data[2] * data[2]) - 9.806650161743164d;
        if (holdTimeMs != 0L) {
            if (accel >= -0.2d) {
                if (holdTimeMs > 0L) {
                    holdTimeMs -= elapsedTime;
                }
            } else {
                holdTimeMs += elapsedTime;
                highPhaseMs = 0;
            }
        } else if (accel < -0.6d) {
            holdTimeMs = elapsedTime;
            highPhaseMs = 0;
        }
        if (accel <= 0.0d) {
            if (highPhaseMs > 0) {
                holdTimeMs -= elapsedTime * 2L;
                highPhaseMs -= elapsedTime * 2L;
                readyToCount = true;
            }
        } else if (holdTimeMs <= 225L) {
            holdTimeMs = 0L;
            highPhaseMs = 0;
            readyToCount = true;
        } else {
            // With 50 ms samples, six at accel -1.0 leave holdTimeMs at 300. Each later sample at
            // +4 keeps it at 300 and adds 100 to highPhaseMs, so the fifth such sample reaches 500
            // and counts.
            highPhaseMs += elapsedTime;
            holdTimeMs += elapsedTime;
            if (accel > 3.0d) {
                highPhaseMs += elapsedTime;
            }
            if (readyToCount && highPhaseMs > 450) {
                readyToCount = false;
                holdTimeMs = 0L;
                onRepetitionDetected();
            }
        }
    }
}
