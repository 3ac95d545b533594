package app.ui;

/**
 * A batch item carrying a screen name.
 */
public final class ScreenNameEvent implements CrmEventItem {
    public final String screenName;

    public ScreenNameEvent(String screenName) {
        this.screenName = screenName;
    }
}
