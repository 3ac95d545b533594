package app.ui;

/**
 * Same pull-up algorithm as PullUpDetector with the state kept in its own statics.
 */
public final class PullUpDetectorAlt extends ExerciseDetector {

    private static int repCount;

    private static boolean readyToCount;

    private static long holdTimeMs;

    private static long lastSampleTime;

    public PullUpDetectorAlt() {
        this(ExerciseDefinitions.ExerciseType.BETTER_PULL_UP);
    }

    private PullUpDetectorAlt(ExerciseDefinitions.ExerciseType pullUp) {
        super(pullUp, 0f, 0f, 1f, 4, 0.1f, 4);
        readyToCount = true;
        holdTimeMs = 0L;
        lastSampleTime = 0L;
    }

    @Override
    public final void onAccelerometer(float[] data) {
        long now = System.currentTimeMillis();
        long sinceLast = now - lastSampleTime;
        // Gaps over 120 ms add no time, so the first sample after a stall is ignored.
        if (sinceLast > 120L) {
            sinceLast = 0L;
        }
        lastSampleTime = now;
        double dxy = Math.sqrt(data[0] * data[0] + data[1] * data[1]);
        // acceleration magnitude minus standard gravity
        double dxyz = Math.sqrt(dxy * dxy + data[2] * data[2]) - 9.806650161743164d;
        if (holdTimeMs != 0L) {
            if (dxyz >= -0.2d) {
                if (holdTimeMs > 0L) {
                    holdTimeMs -= sinceLast;
                }
            } else {
                holdTimeMs += sinceLast;
                repCount = 0;
            }
        } else if (dxyz < -0.6d) {
            holdTimeMs = sinceLast;
            repCount = 0;
        }
        if (dxyz <= 0.0d) {
            if (repCount > 0) {
                holdTimeMs -= sinceLast * 2L;
                repCount -= sinceLast * 2L;
                readyToCount = true;
            }
        } else if (holdTimeMs <= 225L) {
            holdTimeMs = 0L;
            repCount = 0;
            readyToCount = true;
        } else {
            repCount += sinceLast;
            holdTimeMs += sinceLast;
            if (dxyz > 3.0d) {
                repCount += sinceLast;
            }
            // Needs over 450 ms of accumulated high phase; counts once until re-armed.
            if (readyToCount && repCount > 450) {
                readyToCount = false;
                holdTimeMs = 0L;
                onRepetitionDetected();
            }
        }
    }
}
