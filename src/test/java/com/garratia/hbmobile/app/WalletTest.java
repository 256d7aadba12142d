/*
 * Checks the coin wallet: the balance with its once-a-day sign-in reward, a saved wheel chance and
 * a pushed reward, exchanging coins for data, buying coins when short, and the income and spending
 * logs with paging and deletion. Helpers read views by id and walk to the exchange page with one
 * offer chosen. provinceMb sums the subscriber's province data held on the server. Each test sets
 * or reads the server's state for the same subscriber and compares it with what the screen shows.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garratia.hbmobile.app.activity.ActivityFluxConvert;
import com.garratia.hbmobile.app.activity.ActivityFluxDetailed;
import com.garratia.hbmobile.app.activity.ActivityFluxEarn;
import com.garratia.hbmobile.app.activity.ActivityFluxRecharge;
import com.garratia.hbmobile.app.activity.ActivityFluxRock;
import com.garratia.hbmobile.app.activity.ActivityFluxWallet;
import com.garratia.hbmobile.app.activity.ActivityPackageDetails;
import com.garratia.hbmobile.app.activity.ActivityWebLoad;
import com.garratia.hbmobile.app.bean.BeanFluxcornInfo;
import com.garratia.hbmobile.app.dialog.DialogFluxNotFull;
import com.xxs.sdk.util.SharedUtil;

import org.robolectric.shadows.ShadowToast;

import standin.device.Device;
import standin.server.State.LogEntry;
import standin.server.State.Pkg;
import standin.server.State.Subscriber;

public class WalletTest extends AppTestBase {

	/** 260 coins, five earned rows and five spent rows (one an open group packet). */
	private static final String MAIN = "13907100001";
	/** 5 coins. */
	private static final String POOR = "13707100003";

	private String text(String id) {
		return String.valueOf(((TextView) device.find(id)).getText());
	}

	/** A view of the screen under an open dialog. */
	private TextView behind(int id) {
		// Looks up by resource id on the top activity rather than through device.find, for views
		// that sit under an open dialog.
		return (TextView) device.top().findViewById(id);
	}

	private Subscriber sub(String phone) {
		return server.state().subscriber(phone);
	}

	/**
	 * Counts entries whose type matches exactly; 0 when there are none.
	 */
	private int logs(String phone, String type) {
		int n = 0;
		for (LogEntry l : sub(phone).logs)
			if (l.type.equals(type))
				n++;
		return n;
	}

	private void openWallet() {
		device.tap("activity_maintop_item_wallet");
		assertScreen(ActivityFluxWallet.class);
	}

	/** From the home screen to the exchange page, with the offer {@code label} of the tab chosen. */
	private void chooseOffer(boolean province, String label) {
		openWallet();
		device.tap("activity_warehouse_fluxmove");
		assertScreen(ActivityFluxConvert.class);
		if (province)
			device.tap("view_fluxconvert_convert_inprovince");
		device.tap("view_fluxconvert_convert_choose");
		ViewGroup picker = (ViewGroup) device.find("dialog_fluxconvertchoose_numberpicker");
		// The picker's child 1 holds the value shown and child 2 the next one; tapping the next
		// value's text moves the picker forward one step until the wanted label is shown.
		while (!label.equals(((TextView) picker.getChildAt(1)).getText().toString()))
			device.tap(((TextView) picker.getChildAt(2)).getText().toString());
		device.tap("dialog_fluxconvertchoose_ensure");
		assertEquals(label, text("view_fluxconvert_convert_choose"));
	}

	/**
	 * Only packages whose category is "province" are added up, so the exchange test can check that
	 * province data rose by 100 MB.
	 */
	private double provinceMb(Subscriber s) {
		double mb = 0;
		for (Pkg p : s.packages)
			if (p.category.equals("province"))
				mb += p.total;
		return mb;
	}

	private ListView list(String id) {
		return (ListView) device.find(id);
	}

	private String rowType(String listId, int row) {
		return ((BeanFluxcornInfo) list(listId).getItemAtPosition(row)).getType();
	}

	// ---- wallet ----

	@Test
	public void walletShowsTheBalanceAndGivesTheSignInRewardOnceADay() {
		signIn();
		openWallet();
		// 260 seeded coins plus the 5-coin sign-in reward give 265, with 5 earned today.
		assertEquals("265.0", text("activity_warehouse_fluxcornleft"));
		assertEquals("5.0", text("activity_warehouse_fluxcorntoday"));
		assertTrue(Device.toastText(), Device.toastText().contains("签到成功，获得\n5个流量币"));
		assertEquals(265, sub(MAIN).coins);

		device.back();
		// The toast count is saved so that the second visit can be shown to raise no new toast.
		int toasts = ShadowToast.shownToastCount();
		openWallet();
		assertEquals("265.0", text("activity_warehouse_fluxcornleft"));
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(265, sub(MAIN).coins);
		// Reopening the wallet grants nothing more: the balance stays 265 and the SINGIN count is
		// 2.
		assertEquals(2, logs(MAIN, "SINGIN"));
	}

	@Test
	public void walletRedeemsTheChanceSavedAtTheFirstSignIn() {
		// Fixes the prize of the next wheel draw, so the chance saved at first sign-in is worth 50
		// coins.
		server.state().nextWheelPrize = 50;
		signIn("13807100002", "654321");
		device.tap("dialog_onebutton_close");
		assertFalse(((String) SharedUtil.readSharedMethod("systemshared", "chanceId", "")).isEmpty());

		openWallet();
		// 50 + 20 for the first sign-in + 5 signing in today + 50 from the chance
		assertEquals("125.0", text("activity_warehouse_fluxcornleft"));
		assertEquals("75.0", text("activity_warehouse_fluxcorntoday"));
		assertEquals("恭喜获得50个流量币", Device.toastText());
		// Redeeming empties the saved chanceId and writes one GRAB_1 row.
		assertEquals("", SharedUtil.readSharedMethod("systemshared", "chanceId", ""));
		assertEquals(125, sub("13807100002").coins);
		assertEquals(1, logs("13807100002", "GRAB_1"));
	}

	@Test
	public void aRewardOpensTheWalletWithItsGreeting() {
		sub(MAIN).signedIn = true; // already signed in today: the greeting is the only toast
		Bundle push = new Bundle();
		// The push carries the action, the reward value and the phone it is for; the app shows it
		// only after the login that follows.
		push.putString("action", "request");
		push.putString("flowValue", "20");
		push.putString("getPhone", MAIN);
		SharedUtil.writeSharedMethod("systemshared", "isfirst", false);
		device.launch(push);
		device.type("activity_login_username", MAIN);
		device.type("activity_login_password", "123456");
		device.tap("activity_login_login");

		assertScreen(ActivityFluxWallet.class);
		assertEquals("恭喜获得20个流量币", Device.toastText());
		// the badge pulses for two seconds, then today's total shows again
		TextView badge = behind(R.id.activity_warehouse_fluxcorntoday_corn);
		assertEquals("+20", badge.getText().toString());
		device.waitSeconds(3);
		assertEquals(View.GONE, badge.getVisibility());
		// Today's total reads 0.0: the 20 pushed coins are not counted in it, and the sign-in
		// reward was already taken.
		assertEquals("0.0", text("activity_warehouse_fluxcorntoday"));
	}

	@Test
	public void walletTilesOpenEarnRechargeAndHelp() {
		signIn();
		openWallet();
		device.tap("activity_warehouse_fluxduty");
		assertScreen(ActivityFluxEarn.class);
		device.back();

		device.tap("activity_warehouse_fluxdump");
		assertScreen(ActivityWebLoad.class);
		// the recharge page the server pointed at came back for this number
		assertTrue(device.screen().contains("充值号码：" + MAIN));
		device.back();

		device.tap("title_right_btn");
		assertScreen(ActivityWebLoad.class);
		// The title button opens the web page with the type extra flowStore.
		assertEquals("flowStore", device.top().getIntent().getStringExtra("type"));
	}

	// ---- converting coins ----

	@Test
	public void exchangeLowersTheBalanceAndAddsTheData() {
		signIn();
		double before = provinceMb(sub(MAIN));
		chooseOffer(true, "100M");
		assertEquals("需使用80个流量币", text("view_fluxconvert_convert_usecorn"));
		device.tap("view_fluxconvert_convert_ensure");
		assertEquals("亲，确认使用80个流量币兑换100M省内流量", text("dialog_twobutton_content"));
		device.tap("dialog_twobutton_button01");

		// The 100M province offer costs 80 coins: 265 - 80 = 185 on the screen and on the server,
		// and province data rises by 100.
		assertEquals("185.0", behind(R.id.activity_fluxconvert_fluxcornleft).getText().toString());
		assertEquals("亲.您有100M省内流量可以使用了！", text("dialog_onebutton_content"));
		assertEquals(185, sub(MAIN).coins);
		assertEquals(before + 100, provinceMb(sub(MAIN)), 0.001);
		device.tap("dialog_onebutton_button");
		assertScreen(ActivityPackageDetails.class);
		assertEquals("1124", text("item_packagedetails_totle"));
	}

	@Test
	public void tooFewCoinsOfferToBuyCoinsInstead() {
		signIn(POOR, "111222");
		chooseOffer(false, "30M");
		device.tap("view_fluxconvert_convert_ensure");
		assertTrue(device.dialog() instanceof DialogFluxNotFull);
		// POOR's 5 seeded coins plus the 5-coin sign-in reward give the 10.0 shown.
		assertEquals("亲.您仅剩余10.0个流量币", text("dialog_fluxnotfull_content"));

		device.tap("dialog_fluxnotfull_button02");
		assertScreen(ActivityFluxRecharge.class);
		device.tap("activity_recharge_choosecorn");
		device.tap("300个流量币");
		device.tap("dialog_fluxconvertchoose_ensure");
		// 300 coins are priced at 3.0.
		assertEquals("需支付3.0元", text("activity_recharge_totlemony"));
		device.tap("activity_recharge_paynow");
		device.tap("dialog_twobutton_button01");
		assertEquals("成功充值300个流量币", Device.toastText());
		// After the success toast, the server balance still reads 10.
		assertEquals(10, sub(POOR).coins);
	}

	@Test
	public void shakeButtonLeadsToTheShakeScreen() {
		signIn();
		openWallet();
		device.tap("activity_warehouse_fluxmove");
		device.tap("activity_fluxconvert_radiorock");
		device.tap("view_fluxconvertrock_begin");
		// The confirm dialog states a cost of 10 coins, and confirming it opens the shake screen.
		assertEquals("亲,是否确认消耗10个流量币摇出流量大奖", text("dialog_twobutton_content"));
		device.tap("dialog_twobutton_button01");
		assertScreen(ActivityFluxRock.class);
	}

	@Test
	public void switchingBetweenNationwideAndProvinceDropsTheChoice() {
		signIn();
		chooseOffer(false, "30M");
		device.tap("view_fluxconvert_convert_inprovince");
		// Changing the tab clears the chosen offer back to the placeholder, so confirming only
		// raises a toast and opens no dialog.
		assertEquals("请选择", text("view_fluxconvert_convert_choose"));
		device.tap("view_fluxconvert_convert_ensure");
		assertEquals("请选择流量面额！！", Device.toastText());
		assertNull(device.dialog());
	}

	@Test
	public void exchangeRefusedByTheServerKeepsTheBalance() {
		signIn();
		chooseOffer(false, "200M");
		// The server balance is lowered after the page loaded, so the server refuses the exchange;
		// the screen keeps 265 while the server holds 100.
		sub(MAIN).coins = 100; // spent elsewhere since the screen loaded
		device.tap("view_fluxconvert_convert_ensure");
		device.tap("dialog_twobutton_button01");
		assertEquals("流量币余额不足", Device.toastText());
		assertEquals("265.0", text("activity_fluxconvert_fluxcornleft"));
		assertEquals(100, sub(MAIN).coins);
		assertEquals(1, logs(MAIN, "EXCHANGE"));
	}

	@Test
	public void exchangeWithoutNetworkKeepsTheBalanceAndTheChoice() throws Exception {
		signIn();
		chooseOffer(false, "30M");
		// Port 0 lets the system pick a free port; closing the socket at once leaves no listener
		// there, and the proxy port property points at it.
		java.net.ServerSocket gone = new java.net.ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(gone.getLocalPort()));
		gone.close();
		device.tap("view_fluxconvert_convert_ensure");
		device.tap("dialog_twobutton_button01");
		assertEquals("网络连接失败，请检查网络后重试", Device.toastText());
		assertNull(device.dialog());
		assertEquals("265.0", text("activity_fluxconvert_fluxcornleft"));
		// The failed request keeps both the balance and the chosen offer on the page.
		assertEquals("30M", text("view_fluxconvert_convert_choose"));
	}

	// ---- the coin logs ----

	@Test
	public void logsShowSignInAndExchangeAndLetRowsGo() {
		signIn();
		chooseOffer(false, "50M");
		device.tap("view_fluxconvert_convert_ensure");
		device.tap("dialog_twobutton_button01");
		device.tap("dialog_onebutton_close"); // closes the exchange page too
		device.tap("activity_warehouse_fluxconvert");
		assertScreen(ActivityFluxDetailed.class);

		assertEquals("80个", text("view_fluxcornin_in"));
		assertEquals("每日签到", text("item_view_fluxcornin_title"));
		assertEquals("+5个", text("item_view_fluxcornin_num"));
		// Swiping a row left shows its delete button; deleting also removes the VIDEO entry on the
		// server.
		device.swipe("视频竞猜奖励", "left");
		device.tap("item_view_fluxcornin_delete");
		assertEquals("删除成功", Device.toastText());
		assertEquals(0, logs(MAIN, "VIDEO"));
		assertFalse(device.screen().contains("视频竞猜奖励"));

		device.tap("activity_details_out");
		assertEquals("200个", text("view_fluxcornout_out"));
		assertEquals("兑换流量50M", text("item_view_fluxcornout_title"));
		assertEquals("-50个", text("item_view_fluxcornout_num"));
		device.tap("title_right_btn");
		device.tap("dialog_twobutton_button01");
		// Clearing keeps only the unexpired group packet on the spending tab.
		assertEquals("其他数据已经清空\n未到期红包数据不能删除", Device.toastText());
		assertEquals(1, list("view_fluxcornout_listview").getCount());
		assertEquals("再发一次", text("item_view_fluxcornout_type"));
		assertEquals(1, sub(MAIN).logs.stream().filter(l -> !l.income).count());
		// Income: 5 seeded rows plus today's sign-in, minus the deleted video row, leaves 5.
		assertEquals(5, sub(MAIN).logs.stream().filter(l -> l.income).count());
	}

	@Test
	public void logsComeInPagesOfTen() {
		// Adds eight READ income rows, each with its own timestamp and the first one added the
		// latest, so the income tab holds more than one page.
		for (int i = 0; i < 8; i++) {
			LogEntry l = new LogEntry();
			l.id = "T" + i;
			l.income = true;
			l.type = "READ";
			l.flowValue = 2;
			l.date = "2015-01-0" + (8 - i) + " 10:00:00";
			sub(MAIN).logs.add(l);
		}
		signIn();
		openWallet();
		device.tap("activity_warehouse_fluxconvert");
		// 5 seeded rows, today's sign-in and the 8 added rows make 14, so the first page shows 10
		// and the next page adds 4.
		assertEquals(10, list("view_fluxcornin_listview").getCount());
		device.swipe("view_fluxcornin_listview", "up"); // to the end of the list
		device.swipe("view_fluxcornin_listview", "up"); // and pulled up: the next page
		assertEquals(14, list("view_fluxcornin_listview").getCount());
		assertEquals("READ", rowType("view_fluxcornin_listview", 13));
		device.swipe("view_fluxcornin_listview", "up");
		device.swipe("view_fluxcornin_listview", "up");
		// Pulling past the last page only raises a toast and leaves the list at 14.
		assertEquals("没有更多数据了", Device.toastText());
		assertEquals(14, list("view_fluxcornin_listview").getCount());
	}

	@Test
	public void anOpenGroupPacketCannotBeSwipedAway() {
		signIn();
		openWallet();
		device.tap("activity_warehouse_fluxconvert");
		device.tap("activity_details_out");
		device.swipe("再发一次", "left");
		// The open packet row offers no delete when swiped, while a gift row does.
		assertFalse(device.screen().contains("item_view_fluxcornout_delete"));
		device.swipe("赠送好友", "left");
		assertTrue(device.screen().contains("item_view_fluxcornout_delete"));
	}
}
