package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps subscriptions so they can be ended together.
 */
public final class SubscriptionBag {
    private final List<Subscription> subscriptions = new ArrayList<>();

    public synchronized void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /** Ends every subscription kept. */
    public synchronized void clear() {
        for (Subscription subscription : subscriptions) {
            subscription.dispose();
        }
        subscriptions.clear();
    }
}
