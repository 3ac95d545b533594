/*
 * Holds one lazily created, process-wide instance carrying the current Session and a few session
 * flags and counters, all public fields that any caller may change. getInstance builds it from
 * DradatroBaseApplication on first use, and the constructor keeps the application context and
 * reads the display density.
 */
package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.pushup.data.Session;

public class AppSessionHolder {
    /**
     * volatile is what lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile AppSessionHolder instance;

    private Context appContext;

    public Session          session;
    public int              sessionCount;
    public boolean          soundEnabled;
    public boolean          sessionStarted;
    private boolean         highDensity;

    public static AppSessionHolder getInstance() {
        if (instance == null) {
            synchronized (AppSessionHolder.class) {
                if (instance == null) {
                    instance = new AppSessionHolder(DradatroBaseApplication.getInstance());
                }
            }
        }

        return instance;
    }

    private AppSessionHolder(Context context) {
        appContext = context.getApplicationContext();
        session = new Session();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm.densityDpi == DisplayMetrics.DENSITY_LOW) {
            highDensity = false;
        }
    }
}
