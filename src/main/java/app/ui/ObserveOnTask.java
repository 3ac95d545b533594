package app.ui;

/**
 * A task whose completion or error is handed on through the given scheduler.
 */
final class ObserveOnTask implements CompletableTask {
    private final CompletableTask source;
    private final TaskScheduler scheduler;

    ObserveOnTask(CompletableTask source, TaskScheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribe(TaskAction onComplete, TaskConsumer onError) {
        source.subscribe(() -> scheduler.schedule(onComplete::run),
                error -> scheduler.schedule(() -> onError.accept(error)));
    }
}
