package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils2 {
    /**
     * 圆角背景: filled in color, or (filled false) transparent with a strokeWidth outline in color.
     */
    public static GradientDrawable createRoundDrawable(int radius, int color, boolean filled, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(filled ? color : Color.TRANSPARENT);
        if (!filled) {
            drawable.setStroke(strokeWidth, color);
        }
        return drawable;
    }
}
