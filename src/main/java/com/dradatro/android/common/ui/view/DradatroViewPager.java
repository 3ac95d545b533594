/*
 * A ViewPager subclass with no added behaviour; its single constructor lets layouts inflate it
 * from XML.
 */
package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's ViewPager.
 */
public class DradatroViewPager extends ViewPager {

    public DradatroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
