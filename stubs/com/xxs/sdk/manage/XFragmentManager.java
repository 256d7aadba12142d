// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: registry of created fragments.
package com.xxs.sdk.manage;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Keeps weak references to the fragments that registered themselves. */
public class XFragmentManager {

    private static final List<WeakReference<Fragment>> FRAGMENTS = new ArrayList<>();

    public static void addFragment(Fragment fragment) {
        Iterator<WeakReference<Fragment>> it = FRAGMENTS.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        FRAGMENTS.add(new WeakReference<>(fragment));
    }
}
