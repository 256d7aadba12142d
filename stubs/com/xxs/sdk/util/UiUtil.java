// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: status bar tint.
package com.xxs.sdk.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/** Tints the status bar of one activity (Android 5.0 and later; a no-op before). */
public class UiUtil {

    private WeakReference<Activity> activity;
    private int color;

    /** Paints the status bar with the colour resource colorRes. */
    @SuppressWarnings("deprecation")
    public void initStatusbar(Activity a, int colorRes) {
        activity = new WeakReference<>(a);
        color = a.getResources().getColor(colorRes);
        setColor(a, color);
    }

    /**
     * Fades the tint set by initStatusbar: fraction 0 shows it fully, 1 makes it transparent.
     * (Only called from code the app never runs; the fading direction is a guess.)
     */
    public void changeStatusBarColor(float fraction) {
        Activity a = activity == null ? null : activity.get();
        if (a == null) {
            return;
        }
        float f = Math.max(0f, Math.min(1f, fraction));
        int alpha = Math.round(Color.alpha(color) * (1f - f));
        setColor(a, Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    @SuppressWarnings("deprecation")
    private static void setColor(Activity a, int argb) {
        Window window = a.getWindow();
        if (window == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(argb);
    }
}
