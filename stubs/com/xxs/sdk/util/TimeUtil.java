// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: current time.
package com.xxs.sdk.util;

public class TimeUtil {

    /** System.currentTimeMillis(). */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
