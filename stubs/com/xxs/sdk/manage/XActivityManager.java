// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: list of the live activities.
package com.xxs.sdk.manage;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The activities between their onCreate (addActivity) and onDestroy (removeOneActivity). */
public class XActivityManager {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static void removeOneActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** True if a registered activity has exactly this class. */
    public static boolean ifContainActivity(Class<?> cls) {
        for (Activity a : ACTIVITIES) {
            if (a.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every registered activity and empties the list. */
    public static void finishAllActity() {
        List<Activity> all = new ArrayList<>(ACTIVITIES);
        ACTIVITIES.clear();
        for (Activity a : all) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }

    /** Finishes every registered activity whose class differs from keep's class (compared by class). */
    public static void finishOtherActity(Activity keep) {
        Class<?> keepClass = keep.getClass();
        for (Activity a : new ArrayList<>(ACTIVITIES)) {
            if (a.getClass() != keepClass) {
                ACTIVITIES.remove(a);
                if (!a.isFinishing()) {
                    a.finish();
                }
            }
        }
    }
}
