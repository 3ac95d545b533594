package com.dradatro.android.common;

import com.dradatro.android.squats.pro.R;

/**
 * The app's view ids (R.id) of the drawer screen.
 */
public final class ViewIds {
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int drawerLayout = R.id.drawerLayout;
    public static final int drawerList = R.id.drawerList;

    private ViewIds() {
    }
}
