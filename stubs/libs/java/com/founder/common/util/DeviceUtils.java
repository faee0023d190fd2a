/*
 * Stand-in for the maker's common library (com.founder.common), which no registry serves: the
 * device checks the app makes, answered from the running Android version.
 */
package com.founder.common.util;

import android.os.Build;

public class DeviceUtils {
    /** Window.setStatusBarColor exists from Lollipop (API 21) on. */
    public static boolean supportsStatusBarColor() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from Marshmallow (API 23) on. */
    public static boolean isLightStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** SYSTEM_UI_FLAG_LAYOUT_STABLE exists from Jelly Bean (API 16) on. */
    public static boolean isStableLayoutSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isAtLeastJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19) on. */
    public static boolean supportsTranslucentStatus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAboveLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
