/*
 * Holds a string resource id and, when run, shows that text in a long toast on the fragment's
 * activity at that moment.
 */
package app.ui;

import android.widget.Toast;

/**
 * Shows a MyFitnessPal error text on the UI thread.
 */
final class ShowMfpErrorRunnable implements Runnable {
    private final PartnerPrefFragment fragment;
    private final int messageId;

    ShowMfpErrorRunnable(PartnerPrefFragment fragment, int messageId) {
        this.fragment = fragment;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), messageId, Toast.LENGTH_LONG).show();
    }
}
