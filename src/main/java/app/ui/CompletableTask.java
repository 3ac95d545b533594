package app.ui;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Deferred work that ends in completion or in an error: nothing runs until it is subscribed, and
 * then it runs on the subscribing thread.
 */
public interface CompletableTask {

    /** Runs the work; onComplete or onError is called once it ends. */
    void subscribe(TaskAction onComplete, TaskConsumer onError);

    default void subscribeObserver(BlockingTaskObserver observer) {
        subscribe(observer, observer);
    }

    /** Runs the work; how it ends is not reported. */
    default void start() {
        subscribe(() -> { }, error -> { });
    }

    /**
     * Runs all the tasks; the merged task completes once each has completed, or fails with the
     * first error.
     */
    static CompletableTask merge(Iterable<CompletableTask> tasks) {
        return (onComplete, onError) -> {
            AtomicInteger running = new AtomicInteger(1);
            AtomicBoolean failed = new AtomicBoolean();
            TaskAction done = () -> {
                if (running.decrementAndGet() == 0 && !failed.get()) {
                    onComplete.run();
                }
            };
            for (CompletableTask task : tasks) {
                running.incrementAndGet();
                task.subscribe(done, error -> {
                    if (!failed.getAndSet(true)) {
                        onError.accept(error);
                    }
                });
            }
            done.run();
        };
    }
}
