package com.garratia.hbmobile.app.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages seem to lie one below the other: the page leaving to the left slides away as usual, while
 * the page coming in from the right stays in place, fading in and growing from three quarters of
 * its size. Pages further away are hidden. Set with reverse drawing order, so that the leaving page
 * is drawn over the one coming in.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View page, float position) {
		if (position < -1 || position > 1) {
			page.setAlpha(0);
		} else if (position <= 0) {
			// Leaving (or shown): slides with the pager at full size.
			page.setAlpha(1);
			page.setTranslationX(0);
			page.setScaleX(1);
			page.setScaleY(1);
		} else {
			// Coming in: held in place against the pager's slide, fading in and growing to full size.
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			page.setAlpha(1 - position);
			page.setTranslationX(page.getWidth() * -position);
			page.setScaleX(scale);
			page.setScaleY(scale);
		}
	}
}
