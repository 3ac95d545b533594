package app.ui;

import android.util.Log;

/**
 * Debug log of the MyFitnessPal authorisation; a message with arguments is a format.
 */
final class Logger {

    private Logger() {
    }

    static void debug(String message, Object... args) {
        Log.d("MfpAuth", args.length == 0 ? message : String.format(message, args));
    }
}
