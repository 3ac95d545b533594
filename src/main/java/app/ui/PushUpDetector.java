/*
 * Push-up detector whose threshold is stored in its own field rather than passed to
 * ExerciseDetector.
 */
package app.ui;

public final class PushUpDetector extends ExerciseDetector {

    float threshold;

    public PushUpDetector(float threshold) {
        super(ExerciseDefinitions.ExerciseType.PUSH_UP, 0f, 0f, 0f, 1, 0f, 1);
        this.threshold = threshold;
    }
}
