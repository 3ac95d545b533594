package com.dradatro.android.appcontextprovider;

import app.ui.AdjustSessionTracker;
import app.ui.CrashHandler;
import app.ui.CrmConfig;
import app.ui.CrmManager;
import app.ui.LoginConfig;
import app.ui.LoginConfigProvider;
import app.ui.PendingEventDispatcher;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.squats.pro.R;

/** The application declared in the manifest; the code reaches it under both names. */
public class RtApplication extends DradatroBaseApplication implements LoginConfigProvider {

    public static RtApplication getInstance() {
        return (RtApplication) DradatroBaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrmManager.INSTANCE.initialize(this, new CrmConfig());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Android always has a default handler; a plain JVM host has none and just prints the crash.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, previous != null ? previous : (thread, error) -> error.printStackTrace()));
        registerActivityLifecycleCallbacks(new LifecycleForwarder(new PendingEventDispatcher()));
        AdjustSessionTracker.instance = new AdjustSessionTracker();
        AdjustSessionTracker.instance.context = this;
    }

    @Override
    public LoginConfig getLoginConfig() {
        return new LoginConfig(R.drawable.login_header, R.color.login_header_tint, R.fraction.login_header_top_margin,
                R.string.login_features, R.string.login_motto, "login_video.mp4", true, true);
    }
}
