/*
 * Converts dp lengths to pixels with the display density of the context's resources, and reads the
 * screen width in pixels.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values half up: 10dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px, rounded */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2pxInt(Context context, int dp) {
        return dip2px(context, dp);
    }

    /** 屏幕宽度 in px */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
