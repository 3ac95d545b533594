package com.dradatro.android.common;

import com.dradatro.android.squats.pro.R;

/**
 * The app's menus (R.menu) used by the old screens.
 */
public final class Menus {
    public static final int whats_new = R.menu.whats_new;

    private Menus() {
    }
}
