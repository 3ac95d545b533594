package com.dradatro.android.common.ui;

import com.dradatro.android.squats.pro.R;

/**
 * The app's layouts (R.layout) of the old login screen.
 */
public final class Layouts {
    public static final int activity_login = R.layout.activity_login;
    public static final int old_login_first_page = R.layout.old_login_first_page;
    public static final int old_login_second_page = R.layout.old_login_second_page;

    private Layouts() {
    }
}
