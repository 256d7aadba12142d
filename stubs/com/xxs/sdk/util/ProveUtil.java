// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: input and network checks.
package com.xxs.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xxs.sdk.app.AppContext;

public class ProveUtil {

    /** True when the active network is connected. */
    @SuppressWarnings("deprecation")
    public static boolean IfHasNet() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.mMainContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True for an 11-digit mainland mobile number starting with 1. */
    public static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** True when s is not empty and all its characters are digits 0-9. */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("[0-9]+");
    }
}
