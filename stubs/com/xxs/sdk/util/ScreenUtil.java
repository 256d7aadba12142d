// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: device info under other names.
package com.xxs.sdk.util;

public class ScreenUtil {

    /** As InfoUtil.getDeviceId. */
    public static String getImei() {
        return InfoUtil.getDeviceId();
    }

    /** As InfoUtil.getVersionName. */
    public static String getVersion() {
        return InfoUtil.getVersionName();
    }
}
