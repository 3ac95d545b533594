/*
 * Sit-up detector that passes fixed arguments to ExerciseDetector; its two flags are static, so
 * constructing any instance resets them for all instances.
 */
package app.ui;

public final class BetterSitUpDetector extends ExerciseDetector {

    private static boolean isCountingDown;

    private static boolean isArmed;

    public BetterSitUpDetector() {
        this(ExerciseDefinitions.ExerciseType.BETTER_SIT_UP);
    }

    private BetterSitUpDetector(ExerciseDefinitions.ExerciseType type) {
        super(type, 0f, 0f, 1f, 4, 0.1f, 4);
        isCountingDown = false;
        isArmed = true;
    }
}
