package app.ui;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Values for subscribers. A stream made with {@code new} is a subject: each onNext reaches the
 * handlers subscribed at that time. One made by fromCallable runs its work for each subscriber and
 * emits the result. subscribeOn sets where subscribing (and so that work) runs, observeOn where
 * the values are handed on.
 */
public class EventStream<T> {

    /** Connects a handler; the returned runnable disconnects it. */
    private interface Connector {
        Runnable connect(ResultHandler handler);
    }

    private final List<ResultHandler> subscribers = new CopyOnWriteArrayList<>();
    private final Connector connector;

    public EventStream() {
        this.connector = handler -> {
            subscribers.add(handler);
            return () -> subscribers.remove(handler);
        };
    }

    private EventStream(Connector connector) {
        this.connector = connector;
    }

    public static <T> EventStream<T> fromCallable(Callable<? extends T> work) {
        return new EventStream<T>(handler -> {
            try {
                handler.accept(work.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return () -> { };
        });
    }

    public void onNext(T value) {
        for (ResultHandler handler : subscribers) {
            handler.accept(value);
        }
    }

    /** The same values, without the means to emit them. */
    public EventStream<T> hide() {
        return new EventStream<T>(connector);
    }

    public EventStream<T> observeOn(TaskScheduler scheduler) {
        return new EventStream<T>(handler -> connector.connect(value -> scheduler.schedule(() -> handler.accept(value))));
    }

    public EventStream<T> subscribeOn(TaskScheduler scheduler) {
        return new EventStream<T>(handler -> {
            AtomicBoolean cancelled = new AtomicBoolean();
            AtomicReference<Runnable> disconnect = new AtomicReference<>();
            scheduler.schedule(() -> {
                if (!cancelled.get()) {
                    disconnect.set(connector.connect(handler));
                }
            });
            return () -> {
                cancelled.set(true);
                Runnable connected = disconnect.get();
                if (connected != null) {
                    connected.run();
                }
            };
        });
    }

    public Subscription subscribe(ResultHandler handler) {
        AtomicBoolean disposed = new AtomicBoolean();
        Runnable disconnect = connector.connect(value -> {
            if (!disposed.get()) {
                handler.accept(value);
            }
        });
        return () -> {
            disposed.set(true);
            disconnect.run();
        };
    }
}
