/*
 * Keeps one handler per request code in a single process-wide instance; register stores a handler,
 * and onActivityResult takes it out and calls it only for RESULT_OK.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Hands an OK activity result to the handler registered for its request code (once).
 */
public final class ActivityResultRouter {
    private static ActivityResultRouter instance;

    private final SparseArray<ResultHandler> handlers = new SparseArray<>();

    public static synchronized ActivityResultRouter getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityResultRouter();
        }
        return instance;
    }

    /**
     * A second registration under the same code replaces the first.
     */
    void register(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        final ResultHandler handler = handlers.get(requestCode);
        // The handler is removed before the result code is checked, so a cancelled result also
        // drops it and a later result for that code finds none.
        handlers.remove(requestCode);
        if (handler != null && resultCode == Activity.RESULT_OK) {
            handler.accept(data);
        }
    }
}
