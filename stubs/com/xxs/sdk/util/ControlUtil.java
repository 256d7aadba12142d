// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: soft keyboard control.
package com.xxs.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ControlUtil {

    /** Hides the soft keyboard of the activity's focused view (or its window when nothing has focus). */
    public static void hideSoftInput(Activity a) {
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = a.getCurrentFocus();
        IBinder token = focus != null ? focus.getWindowToken()
                : a.getWindow() != null ? a.getWindow().getDecorView().getWindowToken() : null;
        if (token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }
}
