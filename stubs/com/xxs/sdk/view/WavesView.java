// Stand-in for the outside helper SDK, written for this project: a moving wave that fills the view
// from the bottom up to the level it is given (0..100).
package com.xxs.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WavesView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float percent;

    public WavesView(Context context) {
        this(context, null);
    }

    public WavesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.argb(200, 255, 255, 255));
        linePaint.setColor(Color.argb(100, 255, 255, 255));
    }

    /** Colour of the front wave body. */
    public void setWavebackcolor(int color) {
        backPaint.setColor(color);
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
        float w = getWidth();
        float h = getHeight();
        float amplitude = Math.min(h * 0.04f, 8f * getResources().getDisplayMetrics().density);
        double phase = WaveShape.phaseNow();
        WaveShape.build(path, 0, 0, w, h, percent, amplitude, phase + Math.PI / 2);
        canvas.drawPath(path, linePaint);
        WaveShape.build(path, 0, 0, w, h, percent, amplitude, phase);
        canvas.drawPath(path, backPaint);
        if (isShown()) {
            postInvalidateDelayed(WaveShape.FRAME_MS);
        }
    }
}
