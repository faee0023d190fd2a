/*
 * Reserves the same space after every item, to the right by the divider's intrinsic width and
 * below by its height; nothing is drawn, so the drawable only supplies sizes.
 */
package com.lanbeto.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spacing between a grid's items: the divider's intrinsic width to the right, its height below. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerItemDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // An intrinsic size of -1, which means the drawable has none, becomes 0.
        outRect.set(0, 0, Math.max(0, divider.getIntrinsicWidth()), Math.max(0, divider.getIntrinsicHeight()));
    }
}
