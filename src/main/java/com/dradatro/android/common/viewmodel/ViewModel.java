package com.dradatro.android.common.viewmodel;

/**
 * The old version's view model: the settings it shows, the user's and the app's.
 */
public final class ViewModel {
    private static ViewModel instance;

    private final SettingsViewModel settingsViewModel = new SettingsViewModel();

    public static synchronized ViewModel getInstance() {
        if (instance == null) {
            instance = new ViewModel();
        }
        return instance;
    }

    public SettingsViewModel getSettingsViewModel() {
        return settingsViewModel;
    }

    /** The user's settings and the app's settings. */
    public static final class SettingsViewModel {
        private final User userSettings = new User();
        private final AppSettings appSettings = new AppSettings();

        public User getUserSettings() {
            return userSettings;
        }

        public AppSettings getAppSettings() {
            return appSettings;
        }
    }
}
