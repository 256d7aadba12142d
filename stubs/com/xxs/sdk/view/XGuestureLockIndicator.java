// Stand-in for the outside helper SDK, written for this project: a small 3x3 preview of a pattern
// drawn on an XGuestureLock (same encoding: cell digits "0".."8", row by row).
package com.xxs.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

public class XGuestureLockIndicator extends View {

    private static final int COLOR_IDLE = Color.parseColor("#BBBBBB");
    private static final int COLOR_ON = Color.parseColor("#3399FF");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] selected = new boolean[9];

    public XGuestureLockIndicator(Context context) {
        this(context, null);
    }

    public XGuestureLockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** Highlights the cells named in the pattern. */
    public void setSelectedMethod(String pattern) {
        Arrays.fill(selected, false);
        if (pattern != null) {
            for (int i = 0; i < pattern.length(); i++) {
                int cell = pattern.charAt(i) - '0';
                if (cell >= 0 && cell < 9) {
                    selected[cell] = true;
                }
            }
        }
        invalidate();
    }

    /** Un-highlights every cell. */
    public void clearMethod() {
        Arrays.fill(selected, false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        if (cell <= 0) {
            return;
        }
        float left = (getWidth() - cell * 3) / 2f;
        float top = (getHeight() - cell * 3) / 2f;
        float radius = cell * 0.3f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(selected[i] ? COLOR_ON : COLOR_IDLE);
            paint.setStyle(selected[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + cell * (i % 3 + 0.5f), top + cell * (i / 3 + 0.5f), radius,
                    paint);
        }
    }
}
