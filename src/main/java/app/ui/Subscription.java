package app.ui;

/**
 * A running subscription; dispose ends it, and no value reaches its handler after that.
 */
public interface Subscription {
    void dispose();
}
