/*
 * Covers the first-start guide: reaching the agreement page and the login screen from the last
 * page, the guide not coming back on a later launch, and the page transition's alpha and scale.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import com.garratia.hbmobile.app.activity.ActivityGade;
import com.garratia.hbmobile.app.activity.ActivityLogin;
import com.garratia.hbmobile.app.activity.ActivityWebLoad;

public class GuideTest extends AppTestBase {

	@Test
	public void firstStartShowsTheGuideThenLoginAndNeverAgain() {
		device.launch(null);
		assertScreen(ActivityGade.class);
		device.tap("activity_gade_radio03");
		device.tap("view_gade03_center_xieyi");
		assertScreen(ActivityWebLoad.class);
		// the agreement's page came back: its text shows and the title bar's progress ended
		assertTrue(device.screen().contains("    用户协议\n    使用本客户端即表示您同意本协议"));
		// The title bar keeps its progress bar in a private field read by reflection; GONE there
		// means the page load finished.
		ProgressBar progress = ReflectionHelpers.getField(device.find("mytitlebar"), "progressBar");
		assertEquals(View.GONE, progress.getVisibility());
		device.back();
		assertScreen(ActivityGade.class);
		device.tap("view_gade03_begin");
		assertScreen(ActivityLogin.class);

		// A second launch in the same test skips the guide, so passing through it once is
		// remembered.
		device.launch(null);
		assertScreen(ActivityLogin.class);
		assertTrue(device.screen().contains("activity_login_login"));
	}

	@Test
	public void pagingThroughTheGuideRaisesTheNextPageFromBelow() {
		device.launch(null);
		ViewPager pager = (ViewPager) device.find("activity_gade_viewpager");
		// Swiping away and back makes the pager lay out both pages and apply its transform to
		// each, so their properties can be read.
		device.swipe("activity_gade_viewpager", "left");
		device.waitSeconds(1);
		device.swipe("activity_gade_viewpager", "right");
		device.waitSeconds(1);
		assertEquals(0, pager.getCurrentItem());
		// Pages are found by position, because child order in the pager need not match page order.
		View shown = page(pager, 0), next = page(pager, 1);
		assertEquals(1f, shown.getAlpha(), 0.01f);
		assertEquals(1f, shown.getScaleX(), 0.01f);
		// the page to the right waits beneath, transparent at three quarters of its size
		assertEquals(0f, next.getAlpha(), 0.01f);
		assertEquals(0.75f, next.getScaleX(), 0.01f);

		// Tapping the second radio button moves the pager, bringing the waiting page to full size
		// and opacity.
		device.tap("activity_gade_radio02");
		device.waitSeconds(1);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1f, next.getAlpha(), 0.01f);
		assertEquals(1f, next.getScaleX(), 0.01f);
	}

	/** The pager's page at this position (pages lie side by side, one pager width apart). */
	private static View page(ViewPager pager, int position) {
		// Matches the child whose left edge is position times the pager width, so page 1 of a
		// 480-pixel pager sits at 480; throws when no page lies there.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth())
				return pager.getChildAt(i);
		throw new AssertionError("no page " + position);
	}
}
