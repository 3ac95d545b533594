package com.newrelic.agent.android.crash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for New Relic's crash reporter, which no registry serves. There is no crash service:
 * each uncaught exception handed to its handler is kept as a report in {@link #reports}.
 */
public final class CrashReporter {
    public static final List<Throwable> reports = new CopyOnWriteArrayList<>();

    private CrashReporter() {
    }

    public static Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        return (thread, throwable) -> reports.add(throwable);
    }
}
