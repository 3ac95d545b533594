package com.dradatro.android.common;

import com.dradatro.android.squats.pro.R;

/**
 * The app's layouts (R.layout) used by the old screens.
 */
public final class Layouts {
    public static final int activity_whats_new = R.layout.activity_whats_new;
    public static final int activity_old_drawer = R.layout.activity_old_drawer;

    private Layouts() {
    }
}
