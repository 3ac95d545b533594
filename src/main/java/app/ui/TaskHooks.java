package app.ui;

/**
 * The hook applied to tasks as they are assembled; none unless one is set.
 */
public final class TaskHooks {
    public static volatile TaskHook onTaskAssembly;

    private TaskHooks() {
    }

    public static Object apply(TaskHook hook, Object task) {
        return hook.apply(task);
    }
}
