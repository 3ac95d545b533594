/*
 * Acts as an uncaught exception handler that reports only the first crash to the New Relic crash
 * reporter, and only when CrashReportGate allows it for the stored context. It then passes every
 * call, reported or not, to the handler it wraps.
 */
package app.ui;

import android.content.Context;

import com.newrelic.agent.android.crash.CrashReporter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
  private final Context context;
  private final Thread.UncaughtExceptionHandler defaultHandler;
  private final AtomicBoolean handled;

  public CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
    ObjectUtils.checkNotNull(context, "context");
    ObjectUtils.checkNotNull(defaultHandler, "defaultHandler");
    this.context = context;
    this.defaultHandler = defaultHandler;
    this.handled = new AtomicBoolean(false);
  }

  public void uncaughtException(Thread thread, Throwable throwable) {
    ObjectUtils.checkNotNull(thread, "thread");

    try {
      // getAndSet lets only one call through, even when several threads crash at once. A call that
      // returns early still runs the finally block.
      if (this.handled.getAndSet(true)) {
        return;
      }

      if (CrashReportGate.isEnabled(this.context)) {
        CrashReporter.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
      }

    } finally {
      this.defaultHandler.uncaughtException(thread, throwable);
    }
  }
}
