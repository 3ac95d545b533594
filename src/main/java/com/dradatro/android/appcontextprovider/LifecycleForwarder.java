/*
 * Adapts Application.ActivityLifecycleCallbacks to one ActivityLifecycleListener by calling the
 * listener method of the same name with the activity alone.
 */
package com.dradatro.android.appcontextprovider;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ui.ActivityLifecycleListener;

/**
 * Hands the platform's activity lifecycle callbacks to one of the app's lifecycle listeners.
 */
final class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    private final ActivityLifecycleListener listener;

    LifecycleForwarder(ActivityLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The saved-instance Bundle is dropped, so the listener sees only the activity.
        listener.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        listener.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        listener.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        listener.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        listener.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The outState Bundle is not passed on, so the listener cannot add anything to it.
        listener.onActivitySaveInstanceState(activity);
    }

    /**
     * Destruction is not passed on to the listener.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
