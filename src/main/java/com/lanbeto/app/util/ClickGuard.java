package com.lanbeto.app.util;

import android.os.SystemClock;

/** 防重复点击 */
public class ClickGuard {
    static final long INTERVAL_MS = 500;
    private static long lastClick = -INTERVAL_MS;

    /** false when called again within INTERVAL_MS of the last accepted click */
    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MS) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
