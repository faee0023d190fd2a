package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.util;

/**
 * 防重复点击: a click within 500 ms of the last one counts as fast.
 */
public class ClickFilter {
    static final long INTERVAL_MS = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
