/*
 * Tests OldDrawerActivity's navigation drawer. Opening the drawer hides the ordinary menu items,
 * keeps one added with order 1000, and stores "showDrawer" as false in the default preferences;
 * closing it brings back only the items that were visible before. Picking a list entry swaps the
 * fragment tagged "fragment_current". The current position is saved under "current_item" and read
 * back when a new activity is created from that state.
 */
package com.dradatro.android.common.ui.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.MenuItem;
import com.dradatro.android.common.ViewIds;
import com.dradatro.android.common.ui.fragments.TextPageFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OldDrawerActivityTest {

    /**
     * Fragment commits are asynchronous, so the main looper is drained first. Without that the
     * lookup could find the old fragment, or none at all, and getClass would then throw.
     */
    private static Class<?> shownFragment(OldDrawerActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("fragment_current").getClass();
    }

    @Test
    public void openingAndClosingTheDrawerHidesAndRestoresTheMenuItems() {
        OldDrawerActivity activity = Robolectric.buildActivity(OldDrawerActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(ViewIds.drawerLayout);
        ListView list = (ListView) activity.findViewById(ViewIds.drawerList);
        MenuBuilder menu = new MenuBuilder(activity);
        // The three items have order 0, order 1000, and order 0 with visibility off from the
        // start.
        MenuItem plain = menu.add(0, 1, 0, "plain");
        MenuItem kept = menu.add(0, 2, 1000, "kept");
        MenuItem hidden = menu.add(0, 3, 0, "hidden").setVisible(false);
        // The first prepare runs with the drawer closed and sets the baseline the later checks
        // compare against.
        activity.onPrepareOptionsMenu(menu);

        // Passing false skips the animation, so the drawer already counts as open at the next
        // prepare.
        drawer.openDrawer(list, false);
        activity.onPrepareOptionsMenu(menu);
        assertFalse(plain.isVisible());
        // The order-1000 item survives the open drawer while the order-0 one is hidden.
        assertTrue(kept.isVisible());
        // Opening the drawer records that it no longer needs to be shown.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("showDrawer", true));

        drawer.closeDrawer(list, false);
        activity.onPrepareOptionsMenu(menu);
        assertTrue(plain.isVisible());
        assertTrue(kept.isVisible());
        // The item that was hidden before the drawer opened stays hidden when it closes.
        assertFalse(hidden.isVisible());
    }

    @Test
    public void pickingAnItemShowsItsFragment() {
        OldDrawerActivity activity = Robolectric.buildActivity(OldDrawerActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(ViewIds.drawerList);
        assertEquals(TextPageFragment.class, shownFragment(activity));
        // Position 1 shows SecondPageFragment, and going back to position 0 shows TextPageFragment
        // again.
        shadowOf(list).performItemClick(1);
        assertEquals(OldDrawerActivity.SecondPageFragment.class, shownFragment(activity));
        shadowOf(list).performItemClick(0);
        assertEquals(TextPageFragment.class, shownFragment(activity));
    }

    @Test
    public void savedStateRestoresTheCurrentItem() {
        ActivityController<OldDrawerActivity> controller = Robolectric.buildActivity(OldDrawerActivity.class).setup();
        shadowOf((ListView) controller.get().findViewById(ViewIds.drawerList)).performItemClick(1);
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The saved position is the last item picked, 1.
        assertEquals(1, saved.getInt("current_item"));

        Bundle state = new Bundle();
        state.putInt("current_item", 1);
        // A fresh activity restored from a hand-built bundle proves that restoring needs only the
        // "current_item" key.
        OldDrawerActivity restored = Robolectric.buildActivity(OldDrawerActivity.class).setup(state).get();
        assertEquals(OldDrawerActivity.SecondPageFragment.class, shownFragment(restored));
    }
}
