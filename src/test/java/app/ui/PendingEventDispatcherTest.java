/*
 * Checks that tracking events reported while no activity is resumed are held back and delivered to
 * the tracking listener once an activity resumes, even when the reporting activity finishes first.
 * Setup replaces the default EventBus and installs a fresh TrackingManager. Its listener is a
 * dynamic proxy that records each name passed to trackName in the shared list, and teardown clears
 * the manager again. Each test drives an activity's lifecycle with Robolectric and idles the main
 * looper after reporting, so posted work has run before the assertions.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.pushup.commonconfig.FacConfiguration;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PendingEventDispatcherTest {
    /**
     * A copy-on-write list, so names the proxy appends can be read by the assertions without extra
     * locking.
     */
    private final List<String> tracked = new CopyOnWriteArrayList<>();

    @Before
    public void listen() throws Exception {
        // Earlier tests' dispatchers stay registered on the default bus and share the static
        // queues; a new default bus leaves only the one this test's application registers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Setting the static field with a null target clears the lazily built default bus, so the
        // next EventBus.getDefault() creates a new one.
        bus.set(null, null);
        TrackingManager.instance = new TrackingManager();
        // For trackName the second argument is recorded as the tracked name; every other call is
        // ignored and answered with null.
        TrackingManager.instance.trackingListener = (TrackingListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {TrackingListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("trackName")) {
                        tracked.add((String) args[1]);
                    }
                    return null;
                });
    }

    @After
    public void stopListening() {
        // Clearing the static instance keeps this test's recording listener from receiving events
        // in later tests.
        TrackingManager.instance = null;
    }

    /**
     * Reports through the configuration's tracking reporter, then idles the main looper so
     * anything the reporter posted there has run before the caller asserts.
     */
    private static void track(Activity activity, String name) {
        ((FacConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().track(activity, name);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventsPostedWhilePausedReachTheListenerOnResume() {
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        // Pausing first means the event arrives while no activity is resumed, so it must be queued
        // rather than delivered.
        controller.pause();
        track(controller.get(), "settings_voicefeedback");
        assertFalse(tracked.contains("settings_voicefeedback"));
        // Resuming is what releases the queue, so the name must now have reached the listener.
        controller.resume();
        assertTrue(tracked.contains("settings_voicefeedback"));
    }

    @Test
    public void aFinishingActivityKeepsThemQueuedForTheNextActivity() {
        ActivityController<RegistrationActivity> first = Robolectric.buildActivity(RegistrationActivity.class).setup();
        // After finish() the activity is still resumed but marked as finishing, and the event must
        // not be handed to it; it has to wait for another activity.
        first.get().finish();
        track(first.get(), "settings_about");
        assertFalse(tracked.contains("settings_about"));
        first.pause().stop().destroy();
        // A new activity reaching resume after the first is destroyed drains the queue.
        Robolectric.buildActivity(RegistrationActivity.class).setup();
        assertTrue(tracked.contains("settings_about"));
    }
}
