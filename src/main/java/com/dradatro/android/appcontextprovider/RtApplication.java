package com.dradatro.android.appcontextprovider;

import app.ui.CrashHandler;
import app.ui.CrmConfig;
import app.ui.CrmManager;
import app.ui.PendingEventDispatcher;

import com.dradatro.android.common.util.DradatroBaseApplication;

/** The application declared in the manifest; the code reaches it under both names. */
public class RtApplication extends DradatroBaseApplication {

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
    }
}
