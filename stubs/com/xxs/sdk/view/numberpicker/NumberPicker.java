// Stand-in for the outside helper SDK, written for this project: a simple vertical value picker. It
// shows the value above, the chosen value and the value below; tapping the value above or below, or
// dragging up and down, moves the choice one step at a time within min..max.
package com.xxs.sdk.view.numberpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberPicker extends LinearLayout {

    /** Told every time the chosen value changes through the user. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private final TextView previousView;
    private final TextView currentView;
    private final TextView nextView;
    private final int touchSlop;
    private final float stepHeight;

    private int minValue;
    private int maxValue;
    private int value;
    private String[] displayedValues;
    private OnValueChangeListener listener;
    private float lastY;
    private boolean dragging;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stepHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        previousView = makeRow(context, 16, Color.GRAY);
        currentView = makeRow(context, 20, Color.BLACK);
        nextView = makeRow(context, 16, Color.GRAY);
        previousView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValueByUser(value - 1);
            }
        });
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValueByUser(value + 1);
            }
        });
        addView(previousView);
        addView(currentView);
        addView(nextView);
        showValues();
    }

    private TextView makeRow(Context context, int textSp, int color) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        row.setTextColor(color);
        row.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics()));
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Labels shown for min..max instead of the numbers; may be set before the range. */
    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        showValues();
    }

    public void setMinValue(int v) {
        minValue = v;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        value = clamp(value);
        showValues();
    }

    public void setMaxValue(int v) {
        maxValue = v;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        value = clamp(value);
        showValues();
    }

    /** Chooses a value (clamped to min..max) without telling the listener. */
    public void setValue(int v) {
        value = clamp(v);
        showValues();
    }

    public void setOnValueChangedListener(OnValueChangeListener l) {
        listener = l;
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private void changeValueByUser(int v) {
        int old = value;
        value = clamp(v);
        if (value != old) {
            showValues();
            if (listener != null) {
                listener.onValueChange(this, old, value);
            }
        }
    }

    private String label(int v) {
        if (displayedValues != null) {
            int index = v - minValue;
            if (index >= 0 && index < displayedValues.length) {
                return displayedValues[index];
            }
        }
        return String.valueOf(v);
    }

    /** Shows the chosen value between its neighbours. */
    private void showValues() {
        currentView.setText(label(value));
        previousView.setText(value > minValue ? label(value - 1) : "");
        nextView.setText(value < maxValue ? label(value + 1) : "");
        previousView.setEnabled(value > minValue);
        nextView.setEnabled(value < maxValue);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) >= stepHeight) {
                    // Dragging down brings the smaller values into the middle.
                    int steps = (int) (dy / stepHeight);
                    changeValueByUser(value - steps);
                    lastY += steps * stepHeight;
                }
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
