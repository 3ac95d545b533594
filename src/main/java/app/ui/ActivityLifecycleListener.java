package app.ui;

import android.app.Activity;

/**
 * The app's listener for activity lifecycle steps; the application hands it the platform's
 * lifecycle callbacks.
 */
public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity);
}
