package com.garratia.hbmobile.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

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
		device.back();
		assertScreen(ActivityGade.class);
		device.tap("view_gade03_begin");
		assertScreen(ActivityLogin.class);

		device.launch(null);
		assertScreen(ActivityLogin.class);
		assertTrue(device.screen().contains("activity_login_login"));
	}
}
