package app.ui;

/**
 * The kinds of training the app stores.
 */
public final class TrainingTypes {

    private TrainingTypes() {
    }

    /** How a session was trained: free counting, outside a training plan. */
    public enum SessionKind {
        FREE
    }
}
