/*
 * Builds and recolours drawables for views: DrawableCompat tinting, drawing any drawable into a
 * bitmap, recolouring a bitmap's visible shape, and state-list selectors, colour lists and rounded
 * backgrounds made in code. The two selector builders and the colour-list builder use one state
 * order: pressed, selected, focused, then a catch-all. A state list takes the first entry that
 * matches, so that order decides which look wins when a view is in several states at once.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {
    /** 着色: a mutated copy, so the shared resource keeps its colours. */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        // A ColorStateList tint follows the view's state, so the colour changes with pressed,
        // selected or focused.
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // A single colour becomes a ColorStateList that gives that colour in every state.
        return tintDrawable(drawable, ColorStateList.valueOf(color));
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is handed back and nothing new is drawn.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colours and shapes can report -1 for their intrinsic size, and createBitmap rejects
        // sizes of 0 or less, so each side is at least 1 px. An intrinsic size of -1 x 24 gives a
        // 1 x 24 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set before draw so the drawable fills the whole bitmap; this also changes the
        // bounds of the drawable that was passed in.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** A copy of bitmap with its shape in color. */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps each pixel's alpha from the bitmap and takes its colour from color, so
        // transparent pixels stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        return tinted;
    }

    /** 选择器: pressed, selected and focused show their drawables, any other state normal. */
    public static Drawable createSelector(Context context, Drawable normal, Drawable pressed, Drawable selected, Drawable focused) {
        // Entries are added most specific first because the first matching entry is used. The
        // empty state set at the end matches every state, so an entry added after it would never
        // be chosen.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{android.R.attr.state_selected}, selected);
        selector.addState(new int[]{android.R.attr.state_focused}, focused);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    /** 选择器: the pressed, selected and focused states' drawables over the normal one. */
    public static Drawable newSelector(Context context, Drawable normal, int pressed, int selected, int focused) {
        StateListDrawable selector = new StateListDrawable();
        // The three ints are drawable resource ids loaded from the context's resources; only the
        // normal look is passed in as a drawable.
        selector.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(pressed));
        selector.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(selected));
        selector.addState(new int[]{android.R.attr.state_focused}, context.getResources().getDrawable(focused));
        selector.addState(new int[]{}, normal);
        return selector;
    }

    public static ColorStateList newColorStateList(int normal, int pressed, int selected, int focused) {
        // State sets and colours pair up by index, so pressed, selected, focused and the catch-all
        // {} must stay in the same positions in both arrays.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {android.R.attr.state_focused}, {}},
                new int[]{pressed, selected, focused, normal});
    }

    /**
     * 圆角背景: filled in color, or (filled false) transparent with a strokeWidth outline in color.
     */
    public static GradientDrawable createRoundDrawable(int radius, int color, boolean filled, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        // When filled is false the body is transparent and only the stroke shows color;
        // strokeWidth is not used when filled is true.
        drawable.setColor(filled ? color : Color.TRANSPARENT);
        if (!filled) {
            drawable.setStroke(strokeWidth, color);
        }
        return drawable;
    }
}
