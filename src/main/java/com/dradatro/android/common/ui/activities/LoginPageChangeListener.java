/*
 * Hides the soft keyboard whenever the login pager selects a page, so a keyboard opened for one
 * page's fields closes when the other page is shown.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard when the login screen turns to another page.
 */
class LoginPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final BaseLoginActivity activity;

    LoginPageChangeListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token stands for the activity's whole window, so the keyboard closes
        // whichever field had focus; flag 0 sets no hide conditions.
        keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
