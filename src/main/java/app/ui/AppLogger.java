/*
 * Each factory method (tag, forTag, getLogger) builds a new logger for the given tag, and the
 * level methods map to Log.d, Log.i, Log.w and Log.e.
 */
package app.ui;

import android.util.Log;

/**
 * A logger for one tag, writing through android.util.Log.
 */
public final class AppLogger {
    private final String tag;

    private AppLogger(String tag) {
        this.tag = tag;
    }

    public static AppLogger tag(String tag) {
        return new AppLogger(tag);
    }

    public static AppLogger forTag(String tag) {
        return new AppLogger(tag);
    }

    public static AppLogger getLogger(String tag) {
        return new AppLogger(tag);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    /**
     * Logs the message together with the throwable's stack trace at error level; logException does
     * the same.
     */
    public void error(Throwable error, String message) {
        Log.e(tag, message, error);
    }

    public void logException(Throwable error, String message) {
        Log.e(tag, message, error);
    }
}
