package app.ui;

import android.content.Context;

/**
 * Facts about the device's screen.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Tablets have a smallest screen width of 600 dp or more. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
