/*
 * Drives the add-on pack screen and the monthly usage screen through the device driver, then
 * checks the views and the subscriber record in the test server's state. Each test signs in, taps
 * from the home screen, and asserts on on-screen text, dialogs and toasts. It also checks the
 * Subscriber's services, packages and chances lists, which show what an order changed. The helpers
 * read a TextView by its id name, count services by code, and flatten usage-list rows into
 * space-joined strings, so a whole list is compared with one List.of. Most tests edit the
 * subscriber before signIn so the app loads the edited data. One test edits it after the screen is
 * open, so only a pull-to-refresh can bring the change in.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.activity.ActivityBigWheel;
import com.garratia.hbmobile.app.activity.ActivityFluxPackage;
import com.garratia.hbmobile.app.activity.ActivityMain;
import com.garratia.hbmobile.app.activity.ActivityPackageDetails;
import com.garratia.hbmobile.app.manager.ManagerFloatWindow;

import standin.device.Device;
import standin.server.State.Pkg;
import standin.server.State.Service;
import standin.server.State.Subscriber;

/** Add-on packs (the home screen's packages tile) and this month's usage (its data area). */
public class PackagesTest extends AppTestBase {

	/**
	 * Looked up on every call instead of kept in a field, so each assertion reads the record as it
	 * stands after the taps before it.
	 */
	private Subscriber me() {
		return server.state().subscriber("13907100001");
	}

	private String text(String target) {
		return String.valueOf(((TextView) device.find(target)).getText());
	}

	/**
	 * Counts matches instead of testing for presence, so a repeated order of one code shows as 2
	 * and no order as 0.
	 */
	private int ordersOf(Subscriber s, String fid) {
		int n = 0;
		for (Service v : s.services)
			if (fid.equals(v.serviceCode))
				n++;
		return n;
	}

	/** Each row of a usage list as "title total used left percent". */
	private List<String> rows(int list) {
		// Children are read in view order, and each row's five TextViews are joined with single
		// spaces, giving strings such as "本月省外流量 200 50 150 25%". An empty list gives an empty
		// result.
		List<String> rows = new ArrayList<>();
		// Looks the list up by its R.id int on the current activity, unlike text(), which goes
		// through the driver by id name.
		ViewGroup l = (ViewGroup) device.top().findViewById(list);
		for (int i = 0; i < l.getChildCount(); i++) {
			View r = l.getChildAt(i);
			rows.add(t(r, R.id.item_packagedetails_title) + " " + t(r, R.id.item_packagedetails_totle) + " "
					+ t(r, R.id.item_packagedetails_used) + " " + t(r, R.id.item_packagedetails_left) + " "
					+ t(r, R.id.item_packagedetails_percent));
		}
		return rows;
	}

	private static String t(View row, int id) {
		return String.valueOf(((TextView) row.findViewById(id)).getText());
	}

	/**
	 * Sets id, name and subtitle all to the name, so rows built from these packs differ only by
	 * category, total and used. Fields not set here keep their defaults.
	 */
	private static Pkg pkg(String name, String category, double total, double used) {
		Pkg p = new Pkg();
		p.id = name;
		p.name = name;
		p.subtitle = name;
		p.category = category;
		p.total = total;
		p.used = used;
		return p;
	}

	// ---- add-on packs

	@Test
	public void aPackTappedAndConfirmedJoinsThePackagesAndServices() {
		signIn();
		device.tap("activity_maintop_item_package");
		assertScreen(ActivityFluxPackage.class);
		// Taps by visible label, and the confirmation dialog must name the pack before anything is
		// ordered.
		device.tap("30M");
		assertEquals("确定办理2元30M加油包?", text("dialog_twobutton_content"));
		device.tap("确定");

		// startsWith, because the success message carries more text after this part; the actual
		// text is passed as the failure message.
		assertTrue(text("dialog_twobutton_content"), text("dialog_twobutton_content").startsWith("恭喜您成功办理2元30M加油包"));
		assertEquals(1, ordersOf(me(), "Y101"));
		// The new pack is expected at the end of the subscriber's packages list.
		Pkg added = me().packages.get(me().packages.size() - 1);
		assertEquals("2元30M加油包", added.name);
		assertEquals(30, added.total, 0);
	}

	@Test
	public void anOrderIsChargedToTheBalance() {
		signIn();
		device.tap("activity_maintop_item_package");
		// tap returns the driver, so steps chain: order, confirm, then close the success dialog.
		device.tap("30M").tap("确定").tap("返回");
		device.back();
		device.waitSeconds(1); // the home screen closes its menu 400 ms after it was left
		device.tap("activity_maintop_slingsel");
		device.tap("leftmenu_ownmessage");
		// The balance after the order must agree in two places: the profile screen and the side
		// menu it returns to.
		assertEquals("54.3元", text("activity_ownmessage_leftmoney_now"));
		device.back();
		assertEquals("54.3", text("leftmenu_balance"));
	}

	@Test
	public void theFirstOrderOfTheMonthOffersAWheelChanceLaterOnesOnlyAToast() {
		signIn();
		device.tap("activity_maintop_item_package");
		device.tap("30M").tap("确定");
		// The success dialog of the month's first order carries the wheel button, and the wheel
		// shows 2 chances.
		device.tap("抢红包");
		assertScreen(ActivityBigWheel.class);
		assertEquals("2", text("activity_bigwheel_time"));

		device.back();
		assertScreen(ActivityFluxPackage.class);
		device.tap("100M").tap("确定");
		// The second order gets no dialog, only a toast, and the chances list stays at 2.
		assertEquals(null, device.dialog());
		assertEquals("业务办理成功！", Device.toastText());
		assertEquals(1, ordersOf(me(), "Y102"));
		assertEquals(2, me().chances.size());
	}

	@Test
	public void aRefusedOrderShowsTheServersRetmsg() {
		signIn();
		device.tap("activity_maintop_item_package");
		// The first order succeeds. Ordering the same pack again is refused by the server, its
		// message is shown as a toast, and the count stays 1.
		device.tap("500M").tap("确定").tap("返回");
		device.tap("500M").tap("确定");

		assertEquals("您已订购该业务，无需重复办理", Device.toastText());
		assertEquals(1, ordersOf(me(), "Y202"));
	}

	@Test
	public void moreThanNinePacksSpreadOverPagesWithDots() {
		// Appends six clones of the first group's first item with ids X0..X5 and service values
		// 2000, 3000 … 7000. With them the grid needs two pages.
		JSONObject oil = server.state().mealGroups.get(0);
		for (int i = 0; i < 6; i++) {
			// Cloned so that each added item is its own object; putting into the original would
			// rewrite it six times instead.
			JSONObject item = (JSONObject) oil.getJSONArray("ywDataList").getJSONObject(0).clone();
			item.put("id", "X" + i);
			item.put("service", String.valueOf(2000 + i * 1000));
			oil.getJSONArray("ywDataList").add(item);
		}
		signIn();
		device.tap("activity_maintop_item_package");

		RadioGroup dots = (RadioGroup) device.find("fragment_fluxadd_viewpager_oilgroup");
		assertEquals(2, dots.getChildCount());
		assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());
		ViewPager pages = (ViewPager) device.find("fragment_fluxadd_viewpager_addoil");
		assertEquals(9, ((GridView) pages.getChildAt(0)).getAdapter().getCount());
		assertEquals(View.GONE, device.top().findViewById(R.id.fragment_fluxadd_viewpager_mealgroup).getVisibility());

		// After a left swipe, the pager is on page 1 and the second dot is checked, so the dots
		// follow the pager. The last clone, X5, is ordered from that page.
		device.swipe("fragment_fluxadd_viewpager_addoil", "left");
		assertEquals(1, pages.getCurrentItem());
		assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());
		device.tap("7G").tap("确定");
		assertEquals(1, ordersOf(me(), "X5"));
	}

	@Test
	public void thePointsTabShowsItsPage() {
		signIn();
		device.tap("activity_maintop_item_package");
		device.tap("activity_fluxpackge_addintegral");
		// The tab's page appears in the screen dump, and switching back brings the pack grid back.
		assertTrue(device.screen().contains("积分加油"));
		assertTrue(((RadioButton) device.find("activity_fluxpackge_addintegral")).isChecked());
		device.tap("activity_fluxpackge_addpackge");
		assertTrue(device.screen().contains("30M"));
	}

	// ---- this month's usage

	@Test
	public void theDataAreaOpensThisMonthsUsageByCategoryAndByPackage() {
		signIn();
		device.tap("activity_maintop_fluxlay");
		assertScreen(ActivityPackageDetails.class);

		// 380 of 1024 is 37.1% yet shows 38%, so the expected percent is rounded up. 50 of 200 and
		// 120 of 500 are exact. The second list repeats the numbers under each package's name.
		assertEquals(List.of("本月省内流量 1024 380 644 38%", "本月省外流量 200 50 150 25%", "本月国内流量 500 120 380 24%"),
				rows(R.id.activity_packagedetails_fluxabout));
		assertEquals(List.of("4G套餐58元 1024 380 644 38%", "4G套餐58元 200 50 150 25%", "国内流量包20元 500 120 380 24%"),
				rows(R.id.activity_packagedetails_fluxpackage));
	}

	@Test
	public void pullingDownRefreshesAndTellsTheFloatBallAndTheHomeScreen() {
		signIn();
		device.tap("activity_maintop_fluxlay");
		// Changed after the screen loaded, so the rows only show it if the pull-down fetches
		// again.
		me().packages.get(2).used = 420.5;
		device.swipe("activity_packagedetails_pullview", "down");

		// 420.5 used shows as 421, 79.5 left as 79, and 84.1% as 85%.
		assertEquals("本月国内流量 500 421 79 85%", rows(R.id.activity_packagedetails_fluxabout).get(2));
		// The float ball keeps totals unrounded: 1024 + 200 + 500 = 1724 in total, and 644 + 150 +
		// 79.5 = 873.5 left. The home screen shows the left amount as 873.
		assertEquals(1724, ManagerFloatWindow.getMethod().getTotleflux(), 0.001);
		assertEquals(644 + 150 + 79.5, ManagerFloatWindow.getMethod().getLeftflux(), 0.001);
		device.back();
		assertScreen(ActivityMain.class);
		assertEquals("873", text("activity_maintop_fluxleft"));
	}

	@Test
	public void usageOverTheAllowanceShowsAFullBarAndWhatIsOwed() {
		// This account is over its allowance. 310 used of 300 shows −10 left with the percent held
		// at 100%, and 100 of 100 shows 0 left.
		signIn("13707100003", "111222");
		device.tap("activity_maintop_fluxlay");

		assertEquals(List.of("本月省内流量 300 310 -10 100%", "本月省外流量 100 100 0 100%"),
				rows(R.id.activity_packagedetails_fluxabout));
		View row = ((ViewGroup) device.find("activity_packagedetails_fluxabout")).getChildAt(0);
		assertEquals(100, ((android.widget.ProgressBar) row.findViewById(R.id.item_packagedetails_progress)).getProgress());
	}

	@Test
	public void noDataPlanAndNoPackagesSaySo() {
		// Both are set before signIn, so the app loads an account with this plan type and no
		// packages; both empty-list labels then appear.
		me().packtype = "4";
		me().packages.clear();
		signIn();
		device.tap("activity_maintop_fluxlay");

		assertEquals("无GPRS套餐", text("activity_packagedetails_fluxabout_empty"));
		assertEquals("没有开通任何套餐", text("activity_packagedetails_fluxpackage_empty"));
		assertTrue(rows(R.id.activity_packagedetails_fluxabout).isEmpty());
	}

	@Test
	public void aSharedPoolUsedUpShowsTheOverrunAsTheBallAndHomeDo() {
		// A shared pool 100 over its 1000, plus a national pack with 100 of 500 used. The home
		// screen, the national row and the float ball must all show −100.
		me().packtype = "14";
		me().packages.clear();
		me().packages.add(pkg("家庭共享", "share", 1000, 1100));
		me().packages.add(pkg("国内流量", "nation", 500, 100));
		signIn();
		assertEquals("-100", text("activity_maintop_fluxleft"));
		device.tap("activity_maintop_fluxlay");

		assertEquals(List.of("本月国内流量 0 0 -100 100%", "本月共享流量 1000 1100 0 100%"),
				rows(R.id.activity_packagedetails_fluxabout));
		assertEquals("(副号)", text("activity_packagedetails_fluxabout_zhufu"));
		assertEquals(-100, ManagerFloatWindow.getMethod().getLeftflux(), 0.001);
	}
}
