/*
 * Pull-up detector defined wholly by the fixed arguments it passes to ExerciseDetector.
 */
package app.ui;

public final class PullUpDetectorSimple extends ExerciseDetector {
    public PullUpDetectorSimple() {
        super(ExerciseDefinitions.ExerciseType.PULL_UP, 0f, 1f, 0f, 4, 0.06f, 4);
    }
}
