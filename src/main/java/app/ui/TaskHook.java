package app.ui;

/**
 * Gets each task as it is assembled and returns the task to use in its place.
 */
public interface TaskHook {
    Object apply(Object task);
}
