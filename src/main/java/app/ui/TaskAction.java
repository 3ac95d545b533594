package app.ui;

/**
 * What runs when a task completes.
 */
public interface TaskAction {
    void run();
}
