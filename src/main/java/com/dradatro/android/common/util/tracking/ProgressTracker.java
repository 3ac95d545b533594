package com.dradatro.android.common.util.tracking;

import app.ui.SessionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Reports how far the user got through a series of pages, in percent, as a tracking event.
 */
public final class ProgressTracker {
    private static final ProgressTracker instance = new ProgressTracker();

    public static ProgressTracker getInstance() {
        return instance;
    }

    public void trackProgress(int progress) {
        EventBus.getDefault().post(new SessionEvent("progress_" + progress));
    }
}
