/*
 * Stand-in for GraceViewPager (com.lancewu.graceviewpager), which no registry serves for AndroidX:
 * a ViewPager that takes a GracePagerAdapter and a page margin.
 */
package com.lancewu.graceviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class GraceViewPager extends ViewPager {
    public GraceViewPager(Context context) {
        super(context);
    }

    public GraceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGraceAdapter(GracePagerAdapter<?> adapter) {
        setAdapter(adapter);
    }

    public void setGracePageMargin(int marginPixels) {
        setPageMargin(marginPixels);
    }
}
