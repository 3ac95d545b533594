/*
 * Captures a title and message when built and, when run, shows them in a one-button OK dialog on
 * the fragment's activity.
 */
package app.ui;

import android.app.Activity;

import com.dradatro.android.squats.pro.R;

/**
 * Shows a message dialog on the UI thread.
 */
final class ShowMessageRunnable implements Runnable {
    private final PartnerPrefFragment fragment;
    private final String title;
    private final String message;

    ShowMessageRunnable(PartnerPrefFragment fragment, String title, String message) {
        this.fragment = fragment;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // The activity is fetched when the runnable runs, not when it is built.
        Activity activity = fragment.getActivity();
        DialogFactory.createOneButtonDialog(activity, title, message, activity.getString(R.string.ok), new OkListener()).show();
    }
}
