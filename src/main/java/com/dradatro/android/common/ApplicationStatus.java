package com.dradatro.android.common;

/**
 * The app's status as the old screens read it: the configuration of this build and the store it
 * is sold in.
 */
public final class ApplicationStatus {
    private static ApplicationStatus instance;

    private ProjectConfiguration configuration = ProjectConfiguration.getInstance();

    public static synchronized ApplicationStatus getInstance() {
        if (instance == null) {
            instance = new ApplicationStatus();
        }
        return instance;
    }

    public ProjectConfiguration getConfiguration() {
        return configuration;
    }

    /** The store this build is sold in, as the app links name it. */
    public String getAppStore() {
        return "google_play";
    }

    /** Reads the status again. */
    public void refresh() {
        configuration = ProjectConfiguration.getInstance();
    }
}
