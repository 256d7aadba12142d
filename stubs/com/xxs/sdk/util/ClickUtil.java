// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: double-click guard.
package com.xxs.sdk.util;

public class ClickUtil {

    private static final long INTERVAL_MS = 500;
    private static long lastClick;

    /** True if called again within 500 ms of the previous accepted call; otherwise records this one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long since = now - lastClick;
        if (since >= 0 && since < INTERVAL_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
