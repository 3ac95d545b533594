package app.ui;

/**
 * Smart Lock's settings.
 */
public final class SmartLockSettings {
    private static SmartLockSettings instance;

    /** Set when Smart Lock looked like it killed the app; saved credentials are no longer requested. */
    public final PrefField<Boolean> smartLockDisabled = new PrefField<>("smart_lock_disabled", false);

    public static synchronized SmartLockSettings getInstance() {
        if (instance == null) {
            instance = new SmartLockSettings();
        }
        return instance;
    }
}
