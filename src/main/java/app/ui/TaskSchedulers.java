package app.ui;

/**
 * The shared scheduler on which tasks deliver their results: the background pool.
 */
public final class TaskSchedulers {

    private TaskSchedulers() {
    }

    public static TaskScheduler get() {
        return WorkSchedulers.computation();
    }
}
