package app.ui;

/**
 * A function of one argument.
 */
public interface Block<P, R> {
    R invoke(P arg);
}
