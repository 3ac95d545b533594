/*
 * Reads the app's version name once from the package manager and keeps it in a process-wide
 * instance built from the first context passed in.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public final class AppInfoUtils {
    private static AppInfoUtils instance;
    public final String versionName;

    private AppInfoUtils(Context context) {
        String name;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the version name is empty rather than null.
            name = "";
        }
        versionName = name;
    }

    public static synchronized AppInfoUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoUtils(context.getApplicationContext());
        }
        return instance;
    }
}
