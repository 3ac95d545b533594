package app.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread scheduler: work is posted to the main Looper.
 */
public final class UiSchedulers {

    private UiSchedulers() {
    }

    public static TaskScheduler mainThread() {
        return task -> new Handler(Looper.getMainLooper()).post(task);
    }
}
