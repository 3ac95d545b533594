package app.ui;

import android.content.DialogInterface;

/**
 * The OK button of a one-button dialog: it closes the dialog.
 */
public final class OkListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
