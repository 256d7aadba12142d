// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: string conversion for ActivityWebLoad.
package com.xxs.sdk.util;

public class DensityUtil {

    /**
     * Used only to turn the stored user id into the id argument of a bind request; the callers
     * don't show any transformation, so the id is passed on unchanged.
     */
    public static String convert(String s) {
        return s;
    }
}
