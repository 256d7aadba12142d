// Stand-in for the outside helper SDK, written for this project: a round ball filled by a moving
// wave up to the level it is given (0..100), for the floating window.
package com.xxs.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WavesBallView extends View {

    private final Paint layPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path circle = new Path();
    private float percent;

    public WavesBallView(Context context) {
        this(context, null);
    }

    public WavesBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layPaint.setColor(Color.DKGRAY);
        wavePaint.setColor(Color.argb(220, 255, 255, 255));
        linePaint.setColor(Color.argb(120, 255, 255, 255));
    }

    /** Colour of the empty part of the ball. */
    public void setLaybackcolor(int color) {
        layPaint.setColor(color);
        invalidate();
    }

    /** Colour of the front wave body. */
    public void setWavesbackcolor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    /** Colour of the second wave, drawn a little behind the first. */
    public void setWavelinecolor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** Fill level, 0..100. */
    public void setWavepercent(float percent) {
        this.percent = WaveShape.clampPercent(percent);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        float radius = size / 2f;
        canvas.drawCircle(left + radius, top + radius, radius, layPaint);

        int save = canvas.save();
        circle.reset();
        circle.addCircle(left + radius, top + radius, radius, Path.Direction.CW);
        canvas.clipPath(circle);
        float amplitude = size * 0.05f;
        double phase = WaveShape.phaseNow();
        WaveShape.build(path, left, top, size, size, percent, amplitude, phase + Math.PI / 2);
        canvas.drawPath(path, linePaint);
        WaveShape.build(path, left, top, size, size, percent, amplitude, phase);
        canvas.drawPath(path, wavePaint);
        canvas.restoreToCount(save);
        if (isShown()) {
            postInvalidateDelayed(WaveShape.FRAME_MS);
        }
    }
}
