/*
 * Counts sit-ups from orientation angles. processAngles maps angles[2] onto one scale chosen by
 * angles[1] and adds upward and downward motion into separate sums. It calls onRepetitionDetected
 * when the rise reaches 18 degrees, and every rep after the first also needs a prior drop of 18.
 * The fields carry state between calls, so one instance must receive every sample in order.
 */
package app.ui;

public final class EvenBetterSitUpDetector extends ExerciseDetector {

    private boolean isDescending = false;

    private boolean repPending = false;

    private double downwardAngleSum = 0.0;

    private double upwardAngleSum = 0.0;

    private double lastAngle = 0.0;

    private long lastRepTime = 0L;

    private boolean isFirstRep = true;

    private boolean deepDescent = false;

    private EvenBetterSitUpDetector(ExerciseDefinitions.ExerciseType type) {
        super(type, 0f, 0f, 1f, 4, 0.1f, 4);
    }

    public EvenBetterSitUpDetector() {
        this(ExerciseDefinitions.ExerciseType.EVEN_BETTER_SIT_UP);
    }

    public final void processAngles(float[] angles) {
        double y = angles[1];
        double z = angles[2];
        // Samples with |y| strictly between 20 and 160 are dropped; at exactly 20 or 160 neither
        // branch below applies and z is used unchanged.
        if (Math.abs(y) < 160.0 && Math.abs(y) > 20.0) {
            return;
        }
        if (Math.abs(y) > 160.0) {
            z += 90.0;
        } else if (Math.abs(y) < 20.0) {
            z = 270.0 - z;
        }
        double delta = z - lastAngle;
        // A change of 2 degrees or less leaves lastAngle where it was, so slow drift builds up
        // against the old value until it exceeds 2.
        if (Math.abs(delta) > 2.0) {
            // A jump over 30 degrees only rebases lastAngle; a first sample of z = 100 does this
            // against the initial 0.
            if (delta > 30.0 || delta < -30.0) {
                lastAngle = z;
                return;
            }
            // The sums used here come from earlier samples. For example, deltas of +6, +6 and +6
            // bring upwardAngleSum to 18, and the next rising sample counts the rep if 300 ms have
            // passed.
            if (!isDescending && !repPending && Math.abs(upwardAngleSum) >= 18.0 && (isFirstRep || Math.abs(downwardAngleSum) >= 18.0)) {
                isFirstRep = false;
                long timeSinceLastRep = System.currentTimeMillis() - lastRepTime;

                if (lastRepTime == 0L || timeSinceLastRep >= 300L) {
                    lastRepTime = System.currentTimeMillis();
                    onRepetitionDetected();
                    repPending = true;
                    deepDescent = false;
                }
            }
            if (delta > 0.0 && isDescending) {
                repPending = false;
                upwardAngleSum = 0.0;
            } else if (delta < 0.0 && !isDescending && !deepDescent) {
                repPending = false;
                downwardAngleSum = 0.0;
            }
            isDescending = delta < 0.0;
            if (isDescending) {
                downwardAngleSum += delta;
                if (Math.abs(downwardAngleSum) > 18.0) {
                    deepDescent = true;
                }
            } else {
                upwardAngleSum += delta;
            }
            lastAngle = z;
        }
    }
}
