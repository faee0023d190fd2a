package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {
    /** 着色: a mutated copy, so the shared resource keeps its colours. */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        return tintDrawable(drawable, ColorStateList.valueOf(color));
    }

    /** 选择器: the pressed, selected and focused states' drawables over the normal one. */
    public static Drawable newSelector(Context context, Drawable normal, int pressed, int selected, int focused) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(pressed));
        selector.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(selected));
        selector.addState(new int[]{android.R.attr.state_focused}, context.getResources().getDrawable(focused));
        selector.addState(new int[]{}, normal);
        return selector;
    }

    public static ColorStateList newColorStateList(int normal, int pressed, int selected, int focused) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {android.R.attr.state_focused}, {}},
                new int[]{pressed, selected, focused, normal});
    }
}
