/*
 * Collects subscriptions so they can all be ended with one call.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscriptions that are ended together.
 */
public final class DisposableBag {
    private final List<Subscription> subscriptions = new ArrayList<>();

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Disposes in insertion order, then empties the list, so a second call does nothing and the
     * bag can be reused.
     */
    public void dispose() {
        for (Subscription subscription : subscriptions) {
            subscription.dispose();
        }
        subscriptions.clear();
    }
}
