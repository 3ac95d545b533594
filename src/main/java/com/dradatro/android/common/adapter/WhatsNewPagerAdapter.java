/*
 * Feeds a ViewPager one TextPageFragment for each string of the whats_new_pages array, which is
 * read once when the adapter is built.
 */
package com.dradatro.android.common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dradatro.android.common.ui.fragments.TextPageFragment;
import com.dradatro.android.squats.pro.R;

/**
 * The pages of the "what's new" screen, one for each entry of the whats_new_pages array.
 */
public class WhatsNewPagerAdapter extends FragmentPagerAdapter {
    private final String[] pages;

    public WhatsNewPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.pages = context.getResources().getStringArray(R.array.whats_new_pages);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position that has no fragment yet, so each
        // page's fragment is built once; position runs from 0 to getCount() - 1.
        return TextPageFragment.newInstance(pages[position]);
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
