/*
 * Exercises each screen opened from the left menu: account details, services with pull-to-refresh
 * and unsubscribe, the paged message list, the version check, feedback, the data reminder and two
 * web pages. Tests sign in, change the subscriber's record or the server's state directly, then
 * act through the menu, so each screen's request sees the changed data. shows treats a failed find
 * as absence, which the checks for removed rows and hidden buttons rely on. openMenu uses shows to
 * tap the menu button only while the menu is closed.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.garratia.hbmobile.app.activity.ActivityCheckLevel;
import com.garratia.hbmobile.app.activity.ActivityFeedBack;
import com.garratia.hbmobile.app.activity.ActivityFluxRemind;
import com.garratia.hbmobile.app.activity.ActivityMain;
import com.garratia.hbmobile.app.activity.ActivityMessageCenter;
import com.garratia.hbmobile.app.activity.ActivityMessageContent;
import com.garratia.hbmobile.app.activity.ActivityMoneyRecharge;
import com.garratia.hbmobile.app.activity.ActivityMyBusiness;
import com.garratia.hbmobile.app.activity.ActivityOwnMessage;
import com.garratia.hbmobile.app.activity.ActivityWebLoad;
import com.garratia.hbmobile.app.bean.BeanMessageInfo;
import com.garratia.hbmobile.app.dialog.DialogTwoButton;
import com.xxs.sdk.util.SharedUtil;

import standin.device.Device;
import standin.server.State.Message;
import standin.server.State.Service;
import standin.server.State.Subscriber;

/** The screens the left menu's entries open, each run from the home screen. */
public class LeftMenuScreensTest extends AppTestBase {

	/**
	 * Fetched on each call, so edits land in the server's live record for the default subscriber.
	 */
	private Subscriber me() {
		return server.state().subscriber("13907100001");
	}

	/** Opens the left menu from the home screen, unless it is open. */
	private void openMenu() {
		// The first entry being findable means the menu is already open, so the tap is skipped.
		if (!shows("leftmenu_ownmessage")) {
			device.tap("activity_maintop_slingsel");
			// Waits out the menu's slide.
			device.waitSeconds(1);
		}
	}

	private void openFromMenu(String entry) {
		openMenu();
		device.tap(entry);
	}

	private String text(String target) {
		return ((TextView) device.find(target)).getText().toString();
	}

	/**
	 * Finds the row by its title text and returns the colour it draws with; the read and unread
	 * checks compare it with colour resources.
	 */
	private int titleColor(String title) {
		return ((TextView) device.find(title)).getCurrentTextColor();
	}

	private int color(int res) {
		return device.top().getResources().getColor(res);
	}

	/**
	 * device.find throws IllegalArgumentException when nothing matches, so that exception means
	 * not shown; any other exception still fails the test.
	 */
	private boolean shows(String target) {
		try {
			device.find(target);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Searches the server's messages by exact title and returns null when none matches, so the
	 * field reads that follow then fail.
	 */
	private Message message(String title) {
		for (Message m : me().messages)
			if (m.title.equals(title))
				return m;
		return null;
	}

	// ---- account

	@Test
	public void accountShowsTheSubscriberAndTheBackKeyHandsBalanceAndPointsToTheMenu() {
		signIn();
		// Changed after sign-in, so only the account screen's own request sees them; the menu's
		// later figures show they were passed back.
		me().balanceFen = 7025;
		me().points = 2400;
		// Twenty-seven months back from today, shown as 27 months on the screen.
		me().joinDate = LocalDate.now().minusMonths(27).toString();
		openFromMenu("leftmenu_ownmessage");
		assertScreen(ActivityOwnMessage.class);
		assertEquals("13907100001", text("activity_ownmessage_phonenumber_now"));
		assertEquals("G品牌", text("activity_ownmessage_brand_phonenumber"));
		assertEquals(me().joinDate, text("activity_ownmessage_date_innet"));
		assertEquals("27个月", text("activity_ownmessage_timelength_innet"));
		// 7025 in balanceFen appears as 70.25, divided by 100.
		assertEquals("70.25元", text("activity_ownmessage_leftmoney_now"));
		assertEquals("10.0元", text("activity_ownmessage_leftmoney_month"));
		assertEquals("1800", text("activity_ownmessage_integral_lastmonth"));
		assertEquals("2400", text("activity_ownmessage_integral_totle"));

		device.back();
		assertScreen(ActivityMain.class);
		openMenu();
		// Leaving with the back key passes the fresh balance and points to the menu, replacing the
		// sign-in figures.
		assertEquals("70.25", text("leftmenu_balance"));
		assertEquals("2400", text("leftmenu_integral"));
	}

	@Test
	public void accountThatCannotLoadShowsFailureAndLeavesTheMenuAsItWas() {
		signIn();
		me().balanceFen = 100;
		// Clearing the sessions makes the server reject the app's session as expired.
		server.state().sessions.clear();
		openFromMenu("leftmenu_ownmessage");
		assertEquals("加载失败", text("activity_ownmessage_leftmoney_now"));
		assertEquals("加载失败", text("activity_ownmessage_integral_totle"));
		assertEquals("登录已失效，请重新登录", Device.toastText());

		// Leaving by the title's back button after a failure keeps the menu's sign-in figures, not
		// the balance of 100 set above.
		device.tap("title_left_btn");
		assertScreen(ActivityMain.class);
		openMenu();
		assertEquals("56.3", text("leftmenu_balance"));
		assertEquals("2350", text("leftmenu_integral"));
	}

	// ---- my services

	@Test
	public void servicesAreListedAndPullingDownRefreshesThem() {
		signIn();
		openFromMenu("leftmenu_mybusiness");
		assertScreen(ActivityMyBusiness.class);
		// Rows are found by their text.
		assertTrue(shows("手机报-新闻早晚报"));
		assertEquals("3元/月", text("item_activity_mybusiness_price"));
		assertTrue(shows("彩铃功能"));
		assertTrue(shows("来电提醒"));

		// Removed on the server only, so the pull-down must reload the list to drop it.
		me().services.remove(0);
		device.swipe("activity_mybusiness_listview", "down");
		assertFalse(shows("手机报-新闻早晚报"));
		assertTrue(shows("彩铃功能"));
	}

	@Test
	public void swipingAServiceAndConfirmingUnsubscribesIt() {
		signIn();
		openFromMenu("leftmenu_mybusiness");
		// Swiping a row left reveals its delete button.
		device.swipe("彩铃功能", "left");
		device.tap("item_activity_mybusiness_delete");
		assertEquals("确定要退订“彩铃功能”吗？", text("dialog_twobutton_content"));
		device.tap("确定");
		assertEquals("业务退订成功", Device.toastText());
		assertFalse(shows("彩铃功能"));
		// Three services become two on the server.
		assertEquals(2, me().services.size());

		// A reload confirms the removal holds.
		device.swipe("activity_mybusiness_listview", "down");
		assertFalse(shows("彩铃功能"));
		assertTrue(shows("来电提醒"));
	}

	@Test
	public void aCancelledOrRefusedUnsubscribeKeepsTheService() {
		signIn();
		openFromMenu("leftmenu_mybusiness");
		device.swipe("彩铃功能", "left");
		device.tap("item_activity_mybusiness_delete");
		device.tap("取消");
		// The wait lets the row settle before checking that the delete button is gone.
		device.waitSeconds(1);
		assertFalse(shows("item_activity_mybusiness_delete"));
		assertEquals(3, me().services.size());

		me().services.remove(1); // gone on the server meanwhile: the server refuses
		device.swipe("彩铃功能", "left");
		device.tap("item_activity_mybusiness_delete");
		device.tap("确定");
		assertEquals("业务退订失败", Device.toastText());
		assertTrue(shows("彩铃功能"));
	}

	@Test
	public void noServicesShowsTheEmptyTextWhichRetries() {
		signIn();
		// A copy is kept, so the same services can be restored for the retry.
		List<Service> kept = new ArrayList<>(me().services);
		me().services.clear();
		openFromMenu("leftmenu_mybusiness");
		assertEquals(device.top().getString(R.string.string_mybusiness_empty), text("activity_mybusiness_empty"));

		me().services.addAll(kept);
		// Tapping the empty text reloads the list.
		device.tap("activity_mybusiness_empty");
		assertTrue(shows("彩铃功能"));
		assertFalse(shows("activity_mybusiness_empty"));
	}

	// ---- messages

	@Test
	public void messagesComeTenAPageAndPullingUpLoadsTheRest() {
		signIn();
		openFromMenu("leftmenu_messagecenter");
		assertScreen(ActivityMessageCenter.class);
		ListView list = (ListView) device.find("activity_messagecenter_listview");
		// The first request brings ten rows.
		assertEquals(10, list.getAdapter().getCount());
		assertTrue(shows("流量使用提醒"));

		device.swipe("activity_messagecenter_listview", "up"); // scrolls to the end
		device.swipe("activity_messagecenter_listview", "up"); // pulls: the next page
		// Twelve messages exist for this subscriber, so the second page adds two, and index 11 is
		// the last row.
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("欢迎使用流量钱包", ((BeanMessageInfo) list.getAdapter().getItem(11)).getPTITLE());

		device.swipe("activity_messagecenter_listview", "up"); // scrolls to the end
		device.swipe("activity_messagecenter_listview", "up"); // pulls: nothing more
		// A third pull finds nothing: the no-more-data toast shows and the count stays at 12.
		assertEquals(device.top().getString(R.string.hasnomoredata), Device.toastText());
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void openingAMessageShowsItAndMarksItRead() {
		signIn();
		openFromMenu("leftmenu_messagecenter");
		// The unread title uses the heise colour; once read it uses qianhuise.
		assertEquals(color(R.color.heise), titleColor("流量使用提醒"));
		device.tap("流量使用提醒");
		assertScreen(ActivityMessageContent.class);
		assertEquals("尊敬的客户，您本月套餐内流量已使用30%，请合理安排使用。", text("activity_messagecontent_content"));
		assertEquals(message("流量使用提醒").time, text("activity_messagecontent_datetitle"));
		// Opening the message sets its state to 1 on the server, and the list keeps the read
		// colour even after a refresh.
		assertEquals("1", message("流量使用提醒").state);

		device.back();
		assertScreen(ActivityMessageCenter.class);
		assertEquals(color(R.color.qianhuise), titleColor("流量使用提醒"));
		device.swipe("activity_messagecenter_listview", "down");
		assertEquals(color(R.color.qianhuise), titleColor("流量使用提醒"));
	}

	@Test
	public void swipingAMessageDeletesIt() {
		signIn();
		openFromMenu("leftmenu_messagecenter");
		device.swipe("抢红包活动开始啦", "left");
		device.tap("item_activity_messagecenter_delete");
		assertFalse(shows("抢红包活动开始啦"));
		// Deleting sets the message's state to 2 on the server rather than removing it.
		assertEquals("2", message("抢红包活动开始啦").state);

		device.swipe("activity_messagecenter_listview", "down");
		assertFalse(shows("抢红包活动开始啦"));
	}

	@Test
	public void deletingAMessageTheServerNoLongerHasKeepsTheRow() {
		signIn();
		openFromMenu("leftmenu_messagecenter");
		// Marked deleted on the server before the swipe, so the delete request is refused and the
		// row stays.
		message("抢红包活动开始啦").state = "2";
		device.swipe("抢红包活动开始啦", "left");
		device.tap("item_activity_messagecenter_delete");
		assertEquals("消息不存在", Device.toastText());
		assertTrue(shows("抢红包活动开始啦"));
	}

	@Test
	public void clearingAllMessagesLeavesTheEmptyViewAndHidesTheClearButton() {
		signIn();
		openFromMenu("leftmenu_messagecenter");
		// The right title button clears all messages after its confirm.
		device.tap("title_right_btn");
		assertEquals(device.top().getString(R.string.string_messagecenter_clearcontent), text("dialog_twobutton_content"));
		device.tap("确定");
		assertEquals("消息清空成功", Device.toastText());
		assertEquals(device.top().getString(R.string.string_messagecontent_empty2), text("activity_messagecenter_empty"));
		assertFalse(shows("title_right_btn"));
		// Clearing marks every message with state 2.
		for (Message m : me().messages)
			assertEquals("2", m.state);
	}

	@Test
	public void noMessagesShowsTheEmptyViewWithoutTheClearButton() {
		// This subscriber has no messages, so the empty view shows the first-load text and the
		// clear button stays hidden.
		signIn("13707100003", "111222");
		assertScreen(ActivityMain.class);
		openFromMenu("leftmenu_messagecenter");
		assertEquals(device.top().getString(R.string.string_messagecontent_empty), text("activity_messagecenter_empty"));
		assertFalse(shows("title_right_btn"));

		// A message added on the server shows after tapping the empty view, and the clear button
		// returns.
		server.state().addMessage(server.state().subscriber("13707100003"), "新消息", "您有一条新消息。");
		device.tap("activity_messagecenter_empty");
		assertTrue(shows("新消息"));
		assertTrue(shows("title_right_btn"));
	}

	// ---- version

	@Test
	public void versionCheckShowsTheVersionAndNotesAndTellsItIsTheLatest() {
		signIn();
		openFromMenu("leftmenu_checklevel");
		assertScreen(ActivityCheckLevel.class);
		assertEquals("1.0", text("activity_checklevel_nowversion"));
		assertEquals(server.state().release.desc, text("activity_checklevel_content"));
		// When the app is up to date, opening the screen shows no prompt.
		assertNull(device.dialog());

		device.tap("title_right_btn");
		assertEquals("已是最新版本", Device.toastText());
		assertNull(device.dialog());
	}

	@Test
	public void reCheckOffersANewerVersionOptionalOrForced() {
		signIn();
		server.state().release.version = "1.1";
		server.state().release.desc = "1.1 版本更新内容";
		openFromMenu("leftmenu_checklevel");
		// Even with a newer version, opening the screen shows only the notes; the prompt waits for
		// the check button.
		assertNull(device.dialog());
		assertEquals("1.1 版本更新内容", text("activity_checklevel_content"));

		device.tap("title_right_btn");
		assertEquals("亲.是否需要更新版本1.1！", text("dialog_twobutton_content"));
		device.back();

		server.state().release.isforce = "1";
		// The screen goes off and on before the forced check; the count below shows the prompt
		// still appears once.
		device.screenOff();
		device.screenOn();
		device.tap("title_right_btn");
		assertEquals("亲.发现新版本，需及时更新", text("dialog_twobutton_content"));
		device.tap("确定");
		// Three seconds lets the download finish, so the install prompt takes the update prompt's
		// place.
		device.waitSeconds(3);
		assertEquals("更新下载已经完成请及时安装", text("dialog_twobutton_content"));
		int prompts = 0; // once, however often the screen came back
		// Counts the two-button dialogs that are still on screen.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d instanceof DialogTwoButton)
				prompts++;
		assertEquals(1, prompts);
	}

	// ---- feedback

	@Test
	public void feedbackIsCountedAndSentAndAnEmptyOneIsRefused() {
		signIn();
		openFromMenu("leftmenu_feedback");
		assertScreen(ActivityFeedBack.class);
		device.tap("title_right_btn");
		// An empty submission is refused, and nothing reaches the server.
		assertEquals(device.top().getString(R.string.string_feedback_notnull), Device.toastText());
		assertTrue(server.state().feedback.isEmpty());

		device.type("activity_feedback_content", "希望增加流量提醒的方式");
		// The counter shows characters left: 120 minus the 11 typed gives 109.
		assertEquals("109", text("activity_feedback_number"));
		device.tap("title_right_btn");
		assertEquals("反馈成功", Device.toastText());
		assertEquals("", text("activity_feedback_content"));
		// After sending, the box is emptied and the counter goes back to 120.
		assertEquals("120", text("activity_feedback_number"));
		// The server stores each feedback as the number, a colon, a space and the text.
		assertEquals("[13907100001: 希望增加流量提醒的方式]", server.state().feedback.toString());
	}

	@Test
	public void feedbackStopsAt120Characters() {
		signIn();
		openFromMenu("leftmenu_feedback");
		StringBuilder b = new StringBuilder();
		// Thirteen ten-character runs make 130 characters, 10 over the limit.
		for (int i = 0; i < 13; i++)
			b.append("一二三四五六七八九十");
		device.type("activity_feedback_content", b.toString());
		assertEquals(120, text("activity_feedback_content").length());
		assertEquals("0", text("activity_feedback_number"));
		assertEquals(device.top().getString(R.string.arrive_maxlength), Device.toastText());
		device.tap("title_right_btn");
		// The sent text is the 120 characters kept, once the 13-character prefix of number, colon
		// and space is removed.
		assertEquals(120, server.state().feedback.get(0).length() - "13907100001: ".length());
	}

	// ---- data reminder

	@Test
	public void theReminderThresholdIsKeptAndTheReminderRunsWithIt() {
		signIn();
		openFromMenu("leftmenu_fluxremind");
		assertScreen(ActivityFluxRemind.class);
		// The threshold starts at 0%.
		assertEquals("0%", text("activity_fluxremind_seekremind"));
		// A full swipe right sets 100%, saved under fluxremindpercent in systemshared; this
		// subscriber's 68% left is below it, so the reminder fires at once.
		device.swipe("activity_fluxremind_seekbar", "right");
		assertEquals("100%", text("activity_fluxremind_seekremind"));
		assertEquals(100, SharedUtil.readSharedMethod("systemshared", "fluxremindpercent", 0));
		assertTrue(device.screen().contains("亲.剩余流量低于提醒值100%，请注意使用流量"));

		device.back();
		// Reopening reads the saved value back into both the label and the bar.
		openFromMenu("leftmenu_fluxremind");
		assertEquals("100%", text("activity_fluxremind_seekremind"));
		assertEquals(100, ((SeekBar) device.find("activity_fluxremind_seekbar")).getProgress());

		// The toggle switches isallowfloatball off, stored as false.
		device.tap("activity_fluxremind_toggle");
		assertEquals(false, SharedUtil.readSharedMethod("systemshared", "isallowfloatball", true));
	}

	// ---- web pages

	@Test
	public void personalQuestionsLoadTheirPage() {
		signIn();
		openFromMenu("leftmenu_personanswer");
		assertScreen(ActivityWebLoad.class);
		assertTrue(shows("个人问答"));
		// Checks the exact address the web view was given for this entry, parameters included.
		assertEquals("http://wap.carrier.example/csp-magent-client/mclient/toCheckCodePage.action?typeId=01316",
				((WebView) device.find("activity_introduce_webview")).getUrl());
	}

	@Test
	public void phoneBillRechargeLoadsTheRechargePage() {
		signIn();
		openFromMenu("leftmenu_billrecharge");
		assertScreen(ActivityMoneyRecharge.class);
		assertTrue(shows("话费充值"));
		// Checks the exact address the recharge web view was given, parameters included.
		assertEquals("https://wap.operator.example/wap?service=page/touch.AliPayNoHead&listener=initPage&channelId=7",
				((WebView) device.find("activity_moneyrecharge_webview")).getUrl());
	}
}
