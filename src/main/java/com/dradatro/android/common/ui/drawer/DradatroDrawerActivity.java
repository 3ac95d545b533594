/*
 * Hosts a navigation drawer whose list entries each name a fragment class, and puts the chosen
 * fragment into one container when an entry is clicked, restored, resumed or requested through an
 * intent. The subclass's createNavItems supplies the entries again on every resume, and every
 * selection path goes through showItem, which keeps currentItem, the adapter's selected position
 * and the list's checked row in step. The activity forwards drawer callbacks to the action-bar
 * toggle. Each open or close also marks the options menu stale, so onPrepareOptionsMenu hides
 * items while the drawer is open and restores them after it closes.
 */
package com.dradatro.android.common.ui.drawer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBarDrawerToggle;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dradatro.android.common.AnimationResources;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.Layouts;
import com.dradatro.android.common.ViewIds;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;

import java.util.ArrayList;

public abstract class DradatroDrawerActivity extends DradatroBaseFragmentActivity implements DrawerListener {

    /**
     * Target of the up-navigation intent that showItem builds when fragmentMode is false.
     */
    private static Class<? extends Activity> activityClass;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ListView drawerList;
    private DrawerAdapter drawerAdapter;
    private ArrayList<DrawerItem> navItems;

    /**
     * Fragment that onDrawerClosed adds once fragmentChangePending is set, so the change waits
     * until the drawer has closed.
     */
    private Fragment currentFragment;

    /**
     * Set by the drawer open and close callbacks just before invalidateOptionsMenu, so the next
     * onPrepareOptionsMenu applies drawer-based visibility instead of taking a new snapshot.
     */
    private boolean menuInvalidated = false;
    private boolean fragmentChangePending = false;
    private boolean suppressDrawerHint = false;
    private boolean fragmentMode = false;

    /**
     * Index into navItems, kept across recreation under the "current_item" key.
     */
    private int currentItem = 0;

    /**
     * Visibility of each menu item keyed by item id, captured while the drawer is not driving a
     * refresh.
     */
    private SparseBooleanArray menuItemVisibility;

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( Layouts.activity_old_drawer );
        drawerLayout = (DrawerLayout) findViewById( ViewIds.drawerLayout );
        drawerList = (ListView) findViewById( ViewIds.drawerList );
        drawerAdapter = new DrawerAdapter( this );
        drawerList.setAdapter( drawerAdapter );
        drawerList.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // Passing false means clicking the row that is already selected does not rebuild
                // its fragment.
                showItem( position, false );
            }
        } );
        drawerToggle = new ActionBarDrawerToggle( this, drawerLayout );
        // The activity listens itself and forwards each callback to the toggle, so it can add its
        // own menu and hint handling.
        drawerLayout.addDrawerListener( this );
        fragmentMode = true;
    }

    /** The drawer's items, built again each time the screen resumes. */
    protected abstract ArrayList<DrawerItem> createNavItems();

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );
        // Same key that onNewIntent reads and that showItem puts on its up-navigation intent.
        outState.putInt( "current_item", currentItem );
    }

    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState ) {
        super.onRestoreInstanceState( savedInstanceState );
        if ( savedInstanceState.containsKey( "current_item" ) ) {
            currentItem = savedInstanceState.getInt( "current_item" );
            // navItems is usually still null here because onResume has not built it yet, so this
            // call does nothing; onResume then shows currentItem with forceClick set.
            showItem( currentItem, true );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ( drawerAdapter != null ) {
            ApplicationStatus.getInstance().refresh();
            // Rebuilds the items after ApplicationStatus has been refreshed and hands them to
            // the adapter.
            navItems = createNavItems();
            drawerAdapter.setItems( navItems );
            if ( fragmentMode ) {
                // Forced, so the fragment is replaced even when the adapter already marks this
                // position, provided the shown fragment is of another class.
                showItem( currentItem, true );
            }
        }
    }

    @Override
    protected void onNewIntent( Intent intent ) {
        super.onNewIntent( intent );
        if ( intent != null && intent.getExtras() != null ) {
            if ( intent.getExtras().containsKey( "current_item" ) ) {
                int item = intent.getExtras().getInt( "current_item" );
                showItem( item, false );
            }
        }
    }

    @Override
    protected void onPostCreate( Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );
        if ( drawerToggle != null ) {
            // Runs after state restore so the toggle's indicator matches whether the drawer is
            // open.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        if ( drawerToggle != null ) {
            drawerToggle.onConfigurationChanged( newConfig );
        }
    }

    @Override
    public void onDrawerOpened( View view ) {
        if ( drawerToggle != null ) {
            drawerToggle.onDrawerOpened( view );
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this );
        // The "showDrawer" preference is cleared on the first opening unless a hint suppression is
        // active; the suppression is reset below, so it lasts for only one opening.
        if ( prefs.getBoolean( "showDrawer", true ) && !suppressDrawerHint ) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean( "showDrawer", false );
            editor.commit();
        }
        suppressDrawerHint = false;
        menuInvalidated = true;
        invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed( View view ) {
        if ( drawerToggle != null ) {
            drawerToggle.onDrawerClosed( view );
        }
        menuInvalidated = true;
        invalidateOptionsMenu();
        if ( fragmentChangePending ) {
            fragmentChangePending = false;
            // Uses the same "fragment_current" tag that showItem looks up, so the added fragment
            // counts as the shown one.
            getSupportFragmentManager().beginTransaction().setCustomAnimations( AnimationResources.enterAnimation, 0 ).add( ViewIds.fragmentContainer, currentFragment, "fragment_current" ).commit();
        }
    }

    @Override
    public void onDrawerSlide( View drawerView, float slideOffset ) {
        if ( drawerToggle != null ) {
            drawerToggle.onDrawerSlide( drawerView, slideOffset );
        }
    }

    @Override
    public void onDrawerStateChanged( int newState ) {
        if ( drawerToggle != null ) {
            drawerToggle.onDrawerStateChanged( newState );
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        if ( drawerToggle != null && drawerToggle.onOptionsItemSelected( item ) ) {
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu ) {
        if ( !menuInvalidated ) {
            // A refresh not caused by the drawer records the visibility the screen chose, which
            // later serves as the state to restore.
            menuItemVisibility = new SparseBooleanArray();
            for ( int i = 0; i < menu.size(); i++ ) {
                MenuItem item = menu.getItem( i );
                menuItemVisibility.put( item.getItemId(), item.isVisible() );
            }
        } else if ( drawerLayout != null ) {
            boolean drawerOpen = drawerLayout.isDrawerOpen( drawerList );
            for ( int i = 0; i < menu.size(); i++ ) {
                MenuItem item = menu.getItem( i );
                // items ordered at 1000 stay visible while the drawer is open
                if ( ( item.getOrder() & 0xFFFF ) != 1000 ) {
                    if ( drawerOpen ) {
                        item.setVisible( false );
                    } else {
                        if ( menuItemVisibility != null ) {
                            // An item id missing from the snapshot reads as false from
                            // SparseBooleanArray, so that item is hidden.
                            item.setVisible( menuItemVisibility.get( item.getItemId() ) );
                        }
                    }
                }
            }
        }
        // Cleared on every pass, so a refresh from any other cause takes a fresh snapshot.
        menuInvalidated = false;
        return super.onPrepareOptionsMenu( menu );
    }

    private void showItem( int position, boolean forceClick ) {
        // Selections made before createNavItems has run are ignored; a position outside navItems
        // throws from ArrayList.get.
        if ( navItems != null && !navItems.isEmpty() ) {
            Fragment shownFragment = getSupportFragmentManager().findFragmentByTag( "fragment_current" );
            // If the tagged fragment is already the item's class, nothing happens, and selection
            // state and drawer stay as they are.
            if ( shownFragment == null || !shownFragment.getClass().getName().equals( navItems.get( position ).fragmentClassName ) ) {
                currentItem = position;
                DrawerItem item = navItems.get( position );
                if ( !fragmentMode ) {
                    // The receiving activity reads the "current_item" extra in onNewIntent and
                    // shows that entry.
                    Intent upIntent = new Intent( this, activityClass );
                    upIntent.putExtra( "current_item", position );
                    NavUtils.navigateUpTo( this, upIntent );
                } else if ( forceClick || position != drawerAdapter.getSelectedPosition() ) {
                    getSupportFragmentManager().beginTransaction().replace( ViewIds.fragmentContainer, Fragment.instantiate( this, item.fragmentClassName, item.fragmentArguments ), "fragment_current" ).commit();
                }
                drawerAdapter.setSelectedPosition( position );
                drawerList.setItemChecked( position, true );
                drawerLayout.closeDrawer( drawerList );
            }
        }
    }
}
