/*
 * Tests OldWhatsNewActivity, which is started with a boolean "fr" extra and the class name of the
 * screen to open after it. Each test instance registers on the default EventBus before every test
 * and unregisters afterwards. It collects the names of posted SessionEvents, so a test can check
 * which events a close produced. Closing, whether from the menu or by back, starts the target
 * class once and finishes, and progress is reported only when "fr" is true.
 */
package com.dradatro.android.common.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import app.ui.SessionEvent;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.dradatro.android.common.Ids;
import com.dradatro.android.common.ui.drawer.OldDrawerActivity;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldWhatsNewActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus's default POSTING mode calls this on the posting thread, so events are already
     * recorded when the click that posts them returns.
     */
    @Subscribe
    public void onEvent(SessionEvent event) {
        events.add(event.name);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * The default EventBus is process-wide, so without this, earlier test instances would keep
     * receiving events.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static OldWhatsNewActivity start(boolean trackProgress) {
        // "fr" set to true turns on progress reporting; "class" names the screen to open when this
        // one closes.
        Intent intent = new Intent().putExtra("fr", trackProgress).putExtra("class", OldDrawerActivity.class.getName());
        return Robolectric.buildActivity(OldWhatsNewActivity.class, intent).setup().get();
    }

    @Test
    public void opensWithItsPagesAndTheVersionInTheTitle() {
        OldWhatsNewActivity activity = start(true);
        ViewPager pager = (ViewPager) activity.findViewById(Ids.whats_new_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The title carries the app version next to the fixed text.
        assertEquals("What's new in 1.0", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void closeReportsProgressOpensTheTargetAndFinishes() {
        OldWhatsNewActivity activity = start(true);
        ((ViewPager) activity.findViewById(Ids.whats_new_pager)).setCurrentItem(1);
        shadowOf(activity).clickMenuItem(Ids.menu_close);
        assertEquals(List.of("progress_100"), events);
        assertEquals(OldDrawerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutTrackingOpensTheTargetOnce() {
        OldWhatsNewActivity activity = start(false);
        activity.onBackPressed();
        // With "fr" false, leaving posts no event.
        assertTrue(events.isEmpty());
        assertEquals(OldDrawerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second poll returning null proves the target was started only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goProIsHiddenInTheProVersionAndOpensTheStoreLink() {
        OldWhatsNewActivity activity = start(true);
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // The go-pro item is hidden in this build.
        assertFalse(menu.findItem(Ids.menu_go_pro).isVisible());
        // Clicking the item directly still runs its handler: an ACTION_VIEW link opens and the
        // activity stays.
        shadowOf(activity).clickMenuItem(Ids.menu_go_pro);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.example.com/apps/android/squats/pro/go_pro?app_store=google_play", link.getDataString());
        assertFalse(activity.isFinishing());
    }
}
