package com.dradatro.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds and opens the app links of the maker's web site.
 */
public final class AppLinkUtil {
    private static final String BASE_URL = "www.example.com";

    private AppLinkUtil() {
    }

    /** Fills the placeholders every app link has: the site and this platform. */
    public static String replaceUrlPlaceholders(Context context, String url) {
        return url.replace("{base_url}", BASE_URL).replace("{platform}", "android");
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
