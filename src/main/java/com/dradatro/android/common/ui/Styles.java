package com.dradatro.android.common.ui;

import com.dradatro.android.squats.pro.R;

/**
 * The app's styles (R.style) of the old login screen.
 */
public final class Styles {
    public static final int login_theme = R.style.login_theme;

    private Styles() {
    }
}
