package com.dradatro.android.common.ui.drawer;

import android.os.Bundle;

/**
 * An entry of the drawer: its title and the fragment it shows.
 */
public class DrawerItem {
    public final String title;
    public final String fragmentClassName;
    public final Bundle fragmentArguments;

    public DrawerItem(String title, String fragmentClassName, Bundle fragmentArguments) {
        this.title = title;
        this.fragmentClassName = fragmentClassName;
        this.fragmentArguments = fragmentArguments;
    }
}
