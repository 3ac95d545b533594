package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app store page, or the fallback web page when no store app is there.
 */
public final class MarketLauncher {

    private MarketLauncher() {
    }

    public static void launch(Activity activity, String marketUrl, String fallbackUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            if (fallbackUrl != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
            }
        }
    }
}
