/*
 * Draws one coloured bar under a ViewPager, covering the current page's share of the width.
 * setViewPager adds a page listener that redraws on each page change.
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under a ViewPager: the segment of the current page is drawn across the view's width.
 */
public class IndicatorLineView extends View {
    private final Paint paint = new Paint();
    private ViewPager viewPager;

    public IndicatorLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0, 153, 204));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another listener to the pager; none is ever removed.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // Redraws at once, so the bar shows before the first page change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a pager, an adapter or any pages, which also keeps the division
        // below from dividing by zero.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        // Example: a width of 300 and 2 pages give a segment of 150; with current item 1 the bar
        // runs from 150 to 300.
        float segment = (float) getWidth() / viewPager.getAdapter().getCount();
        float left = segment * viewPager.getCurrentItem();
        canvas.drawRect(left, 0, left + segment, getHeight(), paint);
    }
}
