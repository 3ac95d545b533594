package app.ui;

/**
 * Receives the error a task ends with.
 */
public interface TaskConsumer {
    void accept(Object value);
}
