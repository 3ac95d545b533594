package app.ui;

/**
 * Reports errors the app handled; there is no crash reporting service here, so they are logged.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String key, Throwable error) {
        AppLogger.tag("ErrorReporter").logException(error, key);
    }
}
