package app.ui;

import android.content.Context;

/**
 * The app's stored training data.
 */
public class SessionRepository {
    private static SessionRepository instance;
    /** How far the user is in the training plan: the day reached. */
    private final PrefField<Integer> trainingPlanDay = new PrefField<>("training_plan_day", 0);

    public static synchronized SessionRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SessionRepository();
        }
        return instance;
    }

    /** Starts the training plan over from its first day. */
    public void resetTrainingPlan() {
        trainingPlanDay.set(null);
    }
}
