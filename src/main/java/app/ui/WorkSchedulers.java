package app.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background schedulers: both run their work on a shared pool of background threads.
 */
public final class WorkSchedulers {
    private static final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "work");
        thread.setDaemon(true);
        return thread;
    });
    private static final TaskScheduler scheduler = executor::execute;

    private WorkSchedulers() {
    }

    public static TaskScheduler io() {
        return scheduler;
    }

    public static TaskScheduler computation() {
        return scheduler;
    }
}
