// Stand-in for the outside helper SDK, written for this project: a row of 6 cells showing a digit
// password as dots. The text is set with setPassword or, when tapping is allowed, typed on the soft
// keyboard.
package com.xxs.sdk.ui.gridpass;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps up to six digits in a StringBuilder and mirrors them as dots in six equal-width bordered
 * cells, refreshed by showCells after every change. Digits come from setPassword, which cuts
 * longer text to six characters, or, while tapping is allowed, from the soft keyboard: a tap
 * focuses the view and opens a numeric keyboard whose keys reach onKeyDown, where digits append
 * and delete removes the last. setAllowOnclick(false) turns keyboard input off.
 */
public class GridPasswordView extends LinearLayout {

    private static final int LENGTH = 6;
    private static final String DOT = "\u25CF";

    private final TextView[] cells = new TextView[LENGTH];
    private final StringBuilder password = new StringBuilder();
    private boolean allowOnclick = true;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int line = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(line, Color.LTGRAY);
            cell.setBackground(border);
            cell.setMinHeight(height);
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            cells[i] = cell;
        }
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allowOnclick) {
                    requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(GridPasswordView.this, 0);
                    }
                }
            }
        });
    }

    /** Shows pwd (at most 6 characters) as dots in the cells. */
    public void setPassword(String pwd) {
        password.setLength(0);
        if (pwd != null) {
            password.append(pwd, 0, Math.min(pwd.length(), LENGTH));
        }
        showCells();
    }

    /** The text entered so far. */
    public String getPassWord() {
        return password.toString();
    }

    /** Empties every cell. */
    public void clearPassword() {
        setPassword("");
    }

    /** false: tapping the view does not open the soft keyboard (the caller has its own keypad). */
    public void setAllowOnclick(boolean allow) {
        allowOnclick = allow;
        setFocusableInTouchMode(allow);
        if (!allow) {
            clearFocus();
        }
    }

    private void showCells() {
        for (int i = 0; i < LENGTH; i++) {
            cells[i].setText(i < password.length() ? DOT : "");
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return allowOnclick;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (!allowOnclick) {
            return null;
        }
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // A plain connection turns typed text into key events, handled by onKeyDown.
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (allowOnclick) {
            if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                if (password.length() < LENGTH) {
                    password.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                    showCells();
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (password.length() > 0) {
                    password.setLength(password.length() - 1);
                    showCells();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
