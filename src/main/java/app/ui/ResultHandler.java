package app.ui;

/**
 * Receives the values of an EventStream.
 */
public interface ResultHandler {
    void accept(Object value);
}
