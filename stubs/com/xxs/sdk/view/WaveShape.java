// Stand-in for the outside helper SDK, written for this project: the shared drawing of a moving
// wave used by WavesView and WavesBallView.
package com.xxs.sdk.view;

import android.graphics.Path;
import android.os.SystemClock;

final class WaveShape {

    /** How long one wave takes to travel one wave length, in ms. */
    static final long PERIOD_MS = 2000L;
    /** Delay between animation frames, in ms. */
    static final long FRAME_MS = 40L;

    private WaveShape() {
    }

    /** The wave's phase now, in radians. */
    static double phaseNow() {
        return (SystemClock.uptimeMillis() % PERIOD_MS) * 2 * Math.PI / PERIOD_MS;
    }

    /** Clamps a fill level to 0..100. */
    static float clampPercent(float percent) {
        if (Float.isNaN(percent) || percent < 0f) {
            return 0f;
        }
        return Math.min(percent, 100f);
    }

    /**
     * Fills {@code path} with the body of a wave whose mean level is {@code percent} (0..100) of
     * the height, measured from the bottom of the box (left, top, width, height).
     */
    static void build(Path path, float left, float top, float width, float height, float percent,
            float amplitude, double phase) {
        path.reset();
        if (width <= 0 || height <= 0) {
            return;
        }
        float level = top + height * (1f - percent / 100f);
        float bottom = top + height;
        double waveLength = width * 0.9;
        path.moveTo(left, bottom);
        int steps = Math.max(8, (int) (width / 4));
        for (int i = 0; i <= steps; i++) {
            float x = width * i / steps;
            float y = level + (float) (amplitude * Math.sin(2 * Math.PI * x / waveLength + phase));
            path.lineTo(left + x, Math.min(bottom, y));
        }
        path.lineTo(left + width, bottom);
        path.close();
    }
}
