/*
 * Serves as both the completion action and the error consumer of one task, so a single latch count
 * is released by whichever end comes first.
 */
package app.ui;

import java.util.concurrent.CountDownLatch;

/**
 * Lets a thread wait until a task has ended; await rethrows the task's error.
 */
final class BlockingTaskObserver implements TaskAction, TaskConsumer {
    private final CountDownLatch ended = new CountDownLatch(1);
    private volatile Throwable error;

    @Override
    public void run() {
        ended.countDown();
    }

    @Override
    public void accept(Object value) {
        error = (Throwable) value;
        ended.countDown();
    }

    void await() {
        try {
            ended.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the wait is abandoned with an exception.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (error != null) {
            throw new IllegalStateException(error);
        }
    }
}
