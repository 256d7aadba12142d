// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: same store as SharedUtil, under other names.
package com.xxs.sdk.util;

public class PreferenceUtil {

    /** As SharedUtil.readSharedMethod. */
    public static Object get(String fileName, String key, Object defValue) {
        return SharedUtil.readSharedMethod(fileName, key, defValue);
    }

    /** As SharedUtil.writeSharedMethod. */
    public static void put(String fileName, String key, Object value) {
        SharedUtil.writeSharedMethod(fileName, key, value);
    }
}
