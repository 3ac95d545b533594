package com.dradatro.android.common;

import com.dradatro.android.squats.pro.R;

/**
 * The app's strings (R.string) used by the old screens.
 */
public final class Strings {
    public static final int whats_new_title = R.string.whats_new_title;

    private Strings() {
    }
}
