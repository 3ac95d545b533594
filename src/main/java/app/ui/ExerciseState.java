/*
 * Single shared holder for the running exercise: its statistics, a MainActivity.StateListener,
 * repetition and time counters with their targets, and a pause flag, all public fields. The
 * constructor calls reset, so a new instance starts out identical to a reset one.
 */
package app.ui;

import com.dradatro.android.pushup.activities.MainActivity;
import com.dradatro.android.pushup.data.Statistics;

public class ExerciseState {
    private static ExerciseState instance;

    public static ExerciseState getInstance() {
        if (instance == null) {
            synchronized (ExerciseState.class) {
                if (instance == null) {
                    instance = new ExerciseState();
                }
            }
        }

        return instance;
    }

    private ExerciseState() {
        this.reset();
    }

    public final void reset() {
        this.statistics = null;
        this.stateListener = null;
        this.repetitionCount = -1;
        this.elapsedSeconds = -1;
        this.targetRepetitions = -1;
        this.targetSeconds = -1;
        this.isPaused = false;
    }

    public Statistics statistics;
    public MainActivity.StateListener stateListener;
    public int repetitionCount;
    public int elapsedSeconds;
    public int targetRepetitions;
    public int targetSeconds;
    public boolean isPaused;
}
