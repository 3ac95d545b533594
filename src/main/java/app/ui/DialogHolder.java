package app.ui;

import android.app.Dialog;

/**
 * Holds a dialog for its button listeners, which dismiss it.
 */
public final class DialogHolder {
    public Dialog dialog;

    public interface PositiveListener {
        void onPositiveClick(DialogHolder dialogHolder);
    }

    public interface NegativeListener {
        void onNegativeClick(DialogHolder dialogHolder);
    }
}
