package app.ui;

/**
 * Tells whether an error is to be taken as completion.
 */
public interface TaskPredicate {
    boolean test(Throwable error);
}
