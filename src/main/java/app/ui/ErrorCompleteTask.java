package app.ui;

/**
 * A task that completes instead of failing when its error matches the predicate.
 */
final class ErrorCompleteTask implements CompletableTask {
    private final CompletableTask source;
    private final TaskPredicate predicate;

    ErrorCompleteTask(CompletableTask source, TaskPredicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribe(TaskAction onComplete, TaskConsumer onError) {
        source.subscribe(onComplete, error -> {
            if (predicate.test((Throwable) error)) {
                onComplete.run();
            } else {
                onError.accept(error);
            }
        });
    }
}
