/*
 * Starts HelpActivity through an explicit intent built from the given context.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's help.
 */
public final class SupportLauncher {

    private SupportLauncher() {
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, HelpActivity.class));
    }
}
