/*
 * setViewPager builds one equal-width TextView per title in the single LinearLayout child and
 * registers this view as the pager's page listener. A tab tap goes through setCurrentTab, which
 * moves the pager and restyles the tabs; a swipe arrives in onPageSelected, which restyles without
 * touching the pager. Both write currentTab, which dispatchDraw reads to place the indicator,
 * while text setters restyle every tab through updateTabSelection.
 */
package com.lanbeto.news.widget.tabSlideLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 滑动标签栏: one tab per page title above a ViewPager, following its page and switching it on a
 * tap. The selected tab is drawn in the select colour (larger unless the sizes are the same) with an
 * indicator: a line under it (style 0), a triangle at its foot (style 1) or a block behind it
 * (style 2). Sizes are in dp.
 */
public class TabSlideLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Passed to TextView.setTextSize(float), which reads them as sp.
     */
    static final float TEXT_SIZE = 15;
    static final float TEXT_SIZE_SELECTED = 17;

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    private int indicatorStyle;
    /**
     * Negative means derive from the tab: half its width for the line and triangle, its width
     * minus 16 dp for the block.
     */
    private float indicatorWidth = -1;
    /**
     * In dp; drawing caps it at the tab's height.
     */
    private float indicatorHeight = 2;
    private int indicatorColor = Color.RED;
    private int textSelectColor = Color.RED;
    private int textUnselectColor = Color.BLACK;
    private boolean textSizeSame;

    public TabSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport makes the tab row at least as wide as this view, so the weighted
        // tabs share that width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The pager's titles as tabs, currentTab selected; the callers pass "0" as tabTag, which nothing here reads. */
    public void setViewPager(ViewPager vp, int currentTab, ArrayList<String> titles, String tabTag) {
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> setCurrentTab(position));
            // Width 0 with weight 1 splits the row equally: four tabs in a 400 px row get 100 px
            // each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(currentTab);
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // Skipped when the pager already shows that page; otherwise the pager also reports the
        // change through onPageSelected.
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
    }

    public void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? textSelectColor : textUnselectColor);
            tab.setTextSize(i == position && !textSizeSame ? TEXT_SIZE_SELECTED : TEXT_SIZE);
        }
        invalidate();
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabSelection(currentTab);
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabSelection(currentTab);
    }

    public void setTextSizeSame(boolean textSizeSame) {
        this.textSizeSame = textSizeSame;
        updateTabSelection(currentTab);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // getChildAt gives null for an index out of range, as before any tabs exist, and then only
        // the children are drawn.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            super.dispatchDraw(canvas);
            return;
        }
        paint.setColor(indicatorColor);
        // Tab edges are relative to the container, so its left is added: a tab from 200 to 400 px
        // in a container at 0 gives a centre of 300.
        float center = tabsContainer.getLeft() + (tab.getLeft() + tab.getRight()) / 2f;
        float width = indicatorWidth < 0 ? tab.getWidth() / 2f : dp(indicatorWidth);
        float height = Math.min(dp(indicatorHeight), tab.getHeight());
        float bottom = tab.getBottom();
        // The block is painted before the children so the tab text sits on it; the line and
        // triangle are painted after, on top of them.
        if (indicatorStyle == 2) {
            // Centred vertically: a tab from 0 to 100 px with a 30 px block gives a top of 35.
            float top = (tab.getTop() + bottom - height) / 2f;
            width = indicatorWidth < 0 ? tab.getWidth() - dp(16) : width;
            // A corner radius of half the height rounds the ends fully.
            canvas.drawRoundRect(new RectF(center - width / 2, top, center + width / 2, top + height), height / 2, height / 2, paint);
            super.dispatchDraw(canvas);
            return;
        }
        super.dispatchDraw(canvas);
        if (indicatorStyle == 1) {
            Path triangle = new Path();
            // The base lies on the tab's bottom and the apex points up by the indicator height.
            triangle.moveTo(center - width / 2, bottom);
            triangle.lineTo(center + width / 2, bottom);
            triangle.lineTo(center, bottom - height);
            triangle.close();
            canvas.drawPath(triangle, paint);
        } else {
            // Any style other than 1 or 2 draws the line.
            canvas.drawRect(center - width / 2, bottom - height, center + width / 2, bottom, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only restyles; the pager already shows this page, so setCurrentItem is not called.
        currentTab = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
