// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: device and app info.
package com.xxs.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xxs.sdk.app.AppContext;

/** Device and app info read through AppContext.mMainContext. */
public class InfoUtil {

    /** Used when the device gives neither an IMEI nor an ANDROID_ID: 15 digits, like an IMEI. */
    private static final String FALLBACK_DEVICE_ID = "860000000000001";

    private static String deviceId;

    /**
     * A stable id of at least 8 characters: the IMEI when the device gives one, else
     * Settings.Secure.ANDROID_ID, else a fixed 15-digit id. Worked out once per process.
     */
    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public static synchronized String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        Context context = AppContext.mMainContext;
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (RuntimeException e) {
            // no permission or no telephony: try the next source
        }
        if (id == null || id.trim().length() < 8) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (id == null || id.trim().length() < 8) {
            id = FALLBACK_DEVICE_ID;
        }
        deviceId = id.trim();
        return deviceId;
    }

    /** The app's PackageInfo.versionName ("" when unknown). */
    public static String getVersionName() {
        Context context = AppContext.mMainContext;
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Display width in px. */
    public static int getScreenWidth() {
        return AppContext.mMainContext.getResources().getDisplayMetrics().widthPixels;
    }

    /** Display height in px. */
    public static int getScreenHeight() {
        return AppContext.mMainContext.getResources().getDisplayMetrics().heightPixels;
    }

    /** Status bar height in px (the system dimen, or 25dp when the system has none). */
    public static int getStatusBarHeight() {
        Resources res = AppContext.mMainContext.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        return height > 0 ? height : TransformUtil.dip2px(25);
    }
}
