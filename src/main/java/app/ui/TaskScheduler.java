package app.ui;

/**
 * Runs work somewhere: on a background thread or on the main thread.
 */
public interface TaskScheduler {
    void schedule(Runnable task);
}
