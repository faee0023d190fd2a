/*
 * Rescales every attached child after each layout pass and each horizontal scroll, based on how
 * far the child's centre is from the list's centre. The scaling only changes how children look,
 * not their measured sizes or spacing.
 */
package com.lanbeto.app.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A horizontal list whose items shrink with their distance from its centre (down to 0.7). */
public class CenterZoomLayoutManager extends LinearLayoutManager {
    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        zoomChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        zoomChildren();
        return scrolled;
    }

    private void zoomChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // Scale falls linearly from 1 at the centre to 0.7 at half the width away and stays
            // there beyond. For example, width 1000 with a child centred at 250 gives 1 - 0.3 ×
            // 250/500 = 0.85. max(1f, center) avoids dividing by zero before the list has a width.
            float scale = 1f - 0.3f * Math.min(1f, Math.abs(center - childCenter) / Math.max(1f, center));
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
