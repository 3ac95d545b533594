package app.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread scheduler: work runs on the main Looper, at once when already there.
 */
public final class UiSchedulers {

    private UiSchedulers() {
    }

    public static TaskScheduler mainThread() {
        return task -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                new Handler(Looper.getMainLooper()).post(task);
            }
        };
    }
}
