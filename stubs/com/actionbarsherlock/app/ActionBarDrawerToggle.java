package com.actionbarsherlock.app;

import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;

/**
 * Stands in for the ActionBarDrawerToggle of later ActionBarSherlock builds (not part of 4.4.0,
 * which a registry serves): the action bar's home button opens and closes the drawer. The
 * animated drawer indicator is left out; the home button shows as "up".
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final SherlockFragmentActivity activity;
    private final DrawerLayout drawerLayout;

    public ActionBarDrawerToggle(SherlockFragmentActivity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    public void syncState() {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    /** The home button toggles the drawer. */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null || item.getItemId() != android.R.id.home) {
            return false;
        }
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
        return true;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
