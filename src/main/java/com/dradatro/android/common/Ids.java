package com.dradatro.android.common;

import com.dradatro.android.squats.pro.R;

/**
 * The app's view and menu item ids (R.id) used by the old screens.
 */
public final class Ids {
    public static final int whats_new_pager = R.id.whats_new_pager;
    public static final int whats_new_indicator = R.id.whats_new_indicator;
    public static final int menu_go_pro = R.id.menu_go_pro;
    public static final int menu_close = R.id.menu_close;

    private Ids() {
    }
}
