// Stand-in for the outside helper SDK, written for this project: a 3x3 pattern lock. The finger
// joins cells; the pattern is the joined cells' indices as digits, row by row from the top left
// ("0".."8", e.g. "0125"). When the finger lifts the result goes to the XGuestureLockCallback: 1 =
// fewer than 4 cells; verify mode: 3 = same as setHaschoosed, 2 = different; set mode: 4 = first
// drawing kept (getHaschoosed), then 3 = second drawing equal, 2 = different.
package com.xxs.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xxs.sdk.myinterface.XGuestureLockCallback;

import java.util.ArrayList;
import java.util.List;

public class XGuestureLock extends View {

    private static final int MIN_POINTS = 4;
    private static final long SHOW_RESULT_MS = 600L;
    private static final int COLOR_IDLE = Color.parseColor("#BBBBBB");
    private static final int COLOR_ON = Color.parseColor("#3399FF");
    private static final int COLOR_ERROR = Color.parseColor("#FF4444");

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> chosen = new ArrayList<Integer>();
    private final Runnable clearDrawing = new Runnable() {
        @Override
        public void run() {
            resetDrawing();
        }
    };

    private XGuestureLockCallback xCallback;
    private boolean verify;
    private StringBuilder haschoosed = new StringBuilder();
    private boolean tracking;
    private boolean error;
    private float fingerX;
    private float fingerY;

    public XGuestureLock(Context context) {
        this(context, null);
    }

    public XGuestureLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setxCallback(XGuestureLockCallback cb) {
        xCallback = cb;
    }

    /** true: check each drawing against setHaschoosed; false: record a new pattern twice. */
    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    /** The expected pattern in verify mode. */
    public void setHaschoosed(StringBuilder pattern) {
        haschoosed = pattern == null ? new StringBuilder() : pattern;
    }

    /** The recorded (set mode) or expected (verify mode) pattern. */
    public StringBuilder getHaschoosed() {
        return haschoosed;
    }

    /** Forgets the drawing on screen and the recorded pattern. */
    public void clearMethod() {
        haschoosed = new StringBuilder();
        resetDrawing();
    }

    private void resetDrawing() {
        removeCallbacks(clearDrawing);
        chosen.clear();
        tracking = false;
        error = false;
        invalidate();
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int cell) {
        float side = cellSize() * 3;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2f;
        return left + cellSize() * (cell % 3 + 0.5f);
    }

    private float centerY(int cell) {
        float side = cellSize() * 3;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2f;
        return top + cellSize() * (cell / 3 + 0.5f);
    }

    /** The cell whose circle holds (x, y), or -1. */
    private int cellAt(float x, float y) {
        float reach = cellSize() * 0.4f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= reach * reach) {
                return i;
            }
        }
        return -1;
    }

    private void choose(int cell) {
        if (cell < 0 || chosen.contains(cell)) {
            return;
        }
        if (!chosen.isEmpty()) {
            // A straight line over a cell in between takes that cell too.
            int last = chosen.get(chosen.size() - 1);
            int row = last / 3 + cell / 3;
            int col = last % 3 + cell % 3;
            if (row % 2 == 0 && col % 2 == 0) {
                int middle = row / 2 * 3 + col / 2;
                if (!chosen.contains(middle)) {
                    chosen.add(middle);
                }
            }
        }
        chosen.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetDrawing();
                tracking = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                choose(cellAt(fingerX, fingerY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    int historySize = event.getHistorySize();
                    for (int h = 0; h < historySize; h++) {
                        choose(cellAt(event.getHistoricalX(h), event.getHistoricalY(h)));
                    }
                    choose(cellAt(fingerX, fingerY));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    choose(cellAt(fingerX, fingerY));
                    tracking = false;
                    finishDrawing();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetDrawing();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** Judges the drawing the finger has just finished and reports it. */
    private void finishDrawing() {
        if (chosen.isEmpty()) {
            resetDrawing();
            return;
        }
        StringBuilder drawn = new StringBuilder();
        for (int cell : chosen) {
            drawn.append(cell);
        }
        int result;
        if (chosen.size() < MIN_POINTS) {
            result = 1;
        } else if (verify) {
            result = drawn.toString().equals(haschoosed.toString()) ? 3 : 2;
        } else if (haschoosed.length() == 0) {
            haschoosed = drawn;
            result = 4;
        } else {
            result = drawn.toString().equals(haschoosed.toString()) ? 3 : 2;
        }
        error = result == 1 || result == 2;
        invalidate();
        postDelayed(clearDrawing, SHOW_RESULT_MS);
        if (xCallback != null) {
            xCallback.onXGuestureLockCallback(result);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearDrawing);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cellSize();
        if (size <= 0) {
            return;
        }
        int onColor = error ? COLOR_ERROR : COLOR_ON;
        linePaint.setColor(onColor);
        for (int i = 1; i < chosen.size(); i++) {
            int a = chosen.get(i - 1);
            int b = chosen.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), linePaint);
        }
        if (tracking && !chosen.isEmpty()) {
            int last = chosen.get(chosen.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
        }
        float radius = size * 0.3f;
        for (int i = 0; i < 9; i++) {
            boolean on = chosen.contains(i);
            circlePaint.setColor(on ? onColor : COLOR_IDLE);
            canvas.drawCircle(centerX(i), centerY(i), radius, circlePaint);
            if (on) {
                dotPaint.setColor(onColor);
                canvas.drawCircle(centerX(i), centerY(i), radius * 0.35f, dotPaint);
            }
        }
    }
}
