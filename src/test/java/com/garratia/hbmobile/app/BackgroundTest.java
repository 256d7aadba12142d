/*
 * Tests of the app's background work, each driven through AppTestBase. A test signs in the seeded
 * subscriber and changes the server state: the MB used on its packages, or the messages added. It
 * may also push messages to the device or let simulated time pass. It then checks the home screen
 * texts, the float windows, the notifications listed in the screen dump and the shared
 * preferences. The helpers me, use, text and ball read or write that state.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garratia.hbmobile.app.activity.ActivityLogin;
import com.garratia.hbmobile.app.activity.ActivityMessageCenter;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.util.SharedUtil;

import standin.server.State;

/** What runs behind the screens: the minute tick, the float ball, push messages. */
public class BackgroundTest extends AppTestBase {

	private State.Subscriber me() {
		return server.state().subscriber("13907100001");
	}

	/** MB used of the province, out-of-province and nationwide allowances (1024, 200, 500 MB). */
	private void use(double province, double outprovince, double nation) {
		// use expects at least three packages in the order province, out-of-province, nationwide.
		// It writes the server's used value directly, so the app shows the change only after it
		// asks the server again.
		List<State.Pkg> p = me().packages;
		p.get(0).used = province;
		p.get(1).used = outprovince;
		p.get(2).used = nation;
	}

	private String text(String id) {
		return String.valueOf(((TextView) device.find(id)).getText());
	}

	private WindowManager.LayoutParams ball() {
		View w = device.floatWindows().get(0);
		return (WindowManager.LayoutParams) w.getLayoutParams();
	}

	@Test
	public void eachMinuteTheUsageIsAskedAgainForTheHomeScreenAndTheBall() {
		signIn();
		assertEquals("1.15", text("activity_maintop_fluxleft"));
		// The allowances total 1024 + 200 + 500 = 1724 MB; using 1674 leaves 50 MB. That is under
		// 5% of 1724 (86.2 MB), which brings the low-flux message and the reminder notification.
		use(1024, 200, 450); // 50 MB of 1724 left
		device.waitSeconds(60);
		assertEquals("50.0", text("activity_maintop_fluxleft"));
		assertEquals("本月流量已不足5%，请及时加油", text("activity_maintop_fluxmessage"));
		device.waitSeconds(4.5); // the ball turns over every 4 seconds
		String ball = text("view_floatball_percenttext");
		// After 4.5 s the ball may be on either face: the amount "50.0\nMB", or the share left,
		// where 50 of 1724 MB is about 2.9% and is shown as "2%".
		assertTrue(ball, ball.equals("50.0\nMB") || ball.equals("2%"));
		assertTrue("the reminder", device.screen().contains("-- notification: 流量提醒 | 本月流量已不足5%"));
	}

	@Test
	public void theFloatBallFollowsTheRemindSwitch() {
		signIn();
		assertEquals(1, device.floatWindows().size());
		// tap returns the device, so taps can be chained: open the side menu, then its flux-remind
		// entry.
		device.tap("activity_maintop_slingsel").tap("leftmenu_fluxremind");
		device.tap("activity_fluxremind_toggle");
		assertEquals(0, device.floatWindows().size());
		// The toggle also stores its state under systemshared/isallowfloatball. Passing true as
		// the default means a missing key would fail the check.
		assertEquals(false, SharedUtil.readSharedMethod("systemshared", "isallowfloatball", true));
		device.tap("activity_fluxremind_toggle");
		assertEquals(1, device.floatWindows().size());
	}

	@Test
	public void theBallShowsAnOveruseOfMoreThan1000MBInGB() {
		// This is set before signIn so the first fetch already sees the overuse. 3602 + 50 + 120 =
		// 3772 MB against 1724 MB is 2048 MB over, which is -2.0 GB at 1024 MB per GB.
		use(3602, 50, 120); // 2048 MB over
		signIn();
		assertEquals("-2.0", text("activity_maintop_fluxleft"));
		// the ball turns over every 4 seconds between the amount and the share left, which for an
		// overuse is the amount again: watch two turns
		device.waitSeconds(4.5);
		// 18 checks half a second apart cover 9 seconds, more than two 4-second turns. The wait
		// sits in the loop's update part, so it runs after each assertion.
		for (int i = 0; i < 18; i++, device.waitSeconds(0.5))
			assertEquals("-2.0\nGB", text("view_floatball_percenttext"));
	}

	@Test
	public void theReminderPanelLeavesTheBallWhereItWasDragged() {
		signIn();
		device.swipe("view_floatball", "right");
		int x = ball().x;
		// A nonzero x proves the swipe moved the ball, so the later equality shows a kept position
		// rather than a default.
		assertNotEquals(0, x);
		device.tap("view_floatball").tap("view_floatball_setflux");
		assertTrue(device.screen().contains("#activity_bigfloat_seekbar"));
		device.tap("activity_bigfloat_close");
		assertFalse(device.screen().contains("#activity_bigfloat_seekbar"));
		assertEquals(x, ball().x);
	}

	@Test
	public void aPushedMessageNotifiesAndItsNotificationOpensTheMessageCenter() {
		signIn();
		// The message is added to the server before the push because the message center lists what
		// the server holds.
		server.state().addMessage(me(), "话费提醒", "您的话费余额不足10元");
		device.push("1", "话费提醒", "您的话费余额不足10元");
		assertTrue(device.screen().contains("-- notification: 话费提醒 | 您的话费余额不足10元"));
		device.openNotification("话费提醒");
		assertScreen(ActivityMessageCenter.class);
		assertEquals("话费提醒", text("item_activity_messagecenter_title"));
	}

	@Test
	public void anOtherLoginPushSignsOutAndOffersToSignInAgain() {
		signIn();
		device.push("offLineMsg", "下线通知", "您的账号已在其他终端登录");
		assertTrue(device.screen().contains("亲.您的账号已在其他终端登录"));
		assertFalse(StaticClassContent.getIsLogin());
		// Signing out also clears the saved password in userinfo.
		assertEquals("", SharedUtil.readSharedMethod("userinfo", "password", ""));
		device.tap("重新登录");
		assertScreen(ActivityLogin.class);

		// signed out, a second one changes nothing
		device.push("offLineMsg", "下线通知", "您的账号已在其他终端登录");
		assertScreen(ActivityLogin.class);
		// Once signed out, the second push brings no dialog and stays on the login screen.
		assertFalse(device.screen().contains("安全提醒"));
	}
}
