package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util;

import android.content.Context;

public class DensityUtils {
    /** dp to px, rounded */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2pxInt(Context context, int dp) {
        return dip2px(context, dp);
    }
}
