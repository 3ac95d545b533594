package app.ui;

/**
 * Predicates for task errors.
 */
public final class TaskPredicates {

    private TaskPredicates() {
    }

    public static TaskPredicate alwaysTrue() {
        return error -> true;
    }
}
