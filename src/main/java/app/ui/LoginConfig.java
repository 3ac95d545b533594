package app.ui;

/**
 * What the login screen shows: its header, the features texts (-1 for none), the background video
 * in the assets, and whether the help and remind-me-later buttons are offered.
 */
public final class LoginConfig {
    final int headerRes;
    final int headerTintRes;
    final int headerTopMarginRes;
    final int featuresTextRes;
    final int mottoTextRes;
    final String videoLocation;
    final boolean helpButtonVisible;
    final boolean remindLaterVisible;

    public LoginConfig(int headerRes, int headerTintRes, int headerTopMarginRes, int featuresTextRes, int mottoTextRes,
            String videoLocation, boolean helpButtonVisible, boolean remindLaterVisible) {
        this.headerRes = headerRes;
        this.headerTintRes = headerTintRes;
        this.headerTopMarginRes = headerTopMarginRes;
        this.featuresTextRes = featuresTextRes;
        this.mottoTextRes = mottoTextRes;
        this.videoLocation = videoLocation;
        this.helpButtonVisible = helpButtonVisible;
        this.remindLaterVisible = remindLaterVisible;
    }
}
