package app.ui;

import android.app.Activity;
import android.view.View;

/**
 * Creates the app's ad banners. No ad server is contacted here: the banner shows nothing in its
 * container.
 */
public final class AdHelper {

    private AdHelper() {
    }

    public static AdController createBanner(View container, Activity activity, String adUnitId) {
        return new AdController();
    }
}
