/*
 * Tests that the crash handler sends a crash to the reporter at most once, and not at all while
 * the report gate is closed, and that it passes each crash on to the handler it wraps.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.newrelic.agent.android.crash.CrashReporter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private final List<Throwable> previous = new CopyOnWriteArrayList<>();
    private CrashHandler handler;

    @Before
    public void wrapARecordingHandler() {
        // The application's start has already installed a CrashHandler as the default. The test
        // builds its own handler instead of using that one.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The reporter's report list is static, so it is emptied before each test.
        CrashReporter.reports.clear();
        // The lambda stands in as the previous handler and logs each error it receives.
        handler = new CrashHandler(RuntimeEnvironment.getApplication(), (thread, error) -> previous.add(error));
    }

    @Test
    public void onlyTheFirstCrashIsReportedAndEveryCrashReachesThePreviousHandler() {
        Throwable first = new IllegalStateException("first");
        Throwable second = new IllegalStateException("second");
        handler.uncaughtException(Thread.currentThread(), first);
        handler.uncaughtException(Thread.currentThread(), second);
        // The second crash is not reported, but both reach the previous handler, in order.
        assertEquals(Collections.singletonList(first), CrashReporter.reports);
        assertEquals(Arrays.asList(first, second), previous);
    }

    @Test
    public void aClosedGateKeepsTheCrashFromTheReporter() {
        // The gate is static; with it closed, the crash still reaches the previous handler but not
        // the reporter.
        CrashReportGate.enabled.set(false);
        Throwable crash = new IllegalStateException("crash");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertTrue(CrashReporter.reports.isEmpty());
        assertEquals(Collections.singletonList(crash), previous);
    }
}
