/*
 * Tests of the earn screen, where each quiz kind has daily chances, and of the recommended-apps
 * downloads. Each test seeds or changes the subscriber's server record and then reaches the screen
 * through signIn and the wallet. That record holds taskUsed counts keyed T1 to T6, the appsDone
 * ids and the coins. Dialogs are driven by tapping view ids or visible texts, and both what is
 * shown and what the server recorded are checked. The helpers chances, secondsLeft,
 * installReceivers and openedAd read the shown state. In these tests T1 is video, T2 read, T3
 * music, T4 game, T5 comic and T6 service.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.activity.ActivityFluxEarn;
import com.garratia.hbmobile.app.activity.ActivityFluxWallet;
import com.garratia.hbmobile.app.activity.ActivityVideoPlay;
import com.garratia.hbmobile.app.activity.ActivityWebLoad;
import com.garratia.hbmobile.app.activity.ActivityYyDetails;
import com.garratia.hbmobile.app.activity.ActivityYytj;
import com.garratia.hbmobile.app.dialog.DialogGuessAnswer;
import com.garratia.hbmobile.app.dialog.DialogGuessMusic;
import com.garratia.hbmobile.app.dialog.DialogGuessRead;
import com.garratia.hbmobile.app.dialog.DialogGuessRightSucced;
import com.garratia.hbmobile.app.dialog.DialogGuessRightfasle;
import com.garratia.hbmobile.app.dialog.DialogShared;
import com.garratia.hbmobile.app.dialog.DialogYytjDoloadOver;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;

import standin.device.Device;
import standin.server.State.Subscriber;

public class EarnTest extends AppTestBase {

	private Subscriber me() {
		return server.state().subscriber("13907100001");
	}

	private String text(String id) {
		return String.valueOf(((TextView) device.find(id)).getText());
	}

	/** Home -> wallet -> the earn screen. */
	private void openEarn() {
		signIn();
		device.tap("activity_maintop_item_wallet");
		device.tap("activity_warehouse_fluxduty");
		assertScreen(ActivityFluxEarn.class);
	}

	/** The "left/total" (or done) shown on the task row titled {@code title}, even under a dialog. */
	private String chances(String title) {
		// The top activity is cast to ActivityFluxEarn, so the earn screen must be on top. A
		// dialog does not change the top activity, which is why rows can be read under one.
		ActivityFluxEarn earn = (ActivityFluxEarn) device.top();
		android.widget.ListView list = (android.widget.ListView) earn.findViewById(R.id.activity_fluxearn_listview);
		// Only children currently laid out by the ListView are searched, so a row scrolled out of
		// view ends in the AssertionError below.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView t = (TextView) row.findViewById(R.id.item_activity_fluxearn_title);
			// A child without the title view is skipped rather than failing the cast.
			if (t != null && title.contentEquals(t.getText()))
				return String.valueOf(((TextView) row.findViewById(R.id.item_activity_fluxearn_num)).getText());
		}
		throw new AssertionError("no task row " + title);
	}

	/** The seconds the quiz's title counts down ("阅读竞猜(30S)"). */
	private int secondsLeft() {
		String title = text("dialog_guessanswer_title");
		assertTrue(title, title.matches("阅读竞猜\\(\\d+S\\)"));
		// Every non-digit is stripped, so "阅读竞猜(30S)" gives 30.
		return Integer.parseInt(title.replaceAll("\\D", ""));
	}

	private void assertDialog(Class<?> type) {
		assertTrue(device.screen(), type.isInstance(device.dialog()));
	}

	@Test
	public void taskListShowsEachKindWithChancesLeftOfTotal() {
		openEarn();
		assertEquals("3/3", chances("视频竞猜"));
		assertEquals("3/3", chances("阅读竞猜"));
		assertEquals("3/3", chances("音乐竞猜"));
		assertEquals("2/2", chances("游戏竞猜"));
		assertEquals("2/2", chances("动漫竞猜"));
		assertEquals("2/2", chances("服务竞猜"));
		assertEquals("11/11", chances("应用下载"));
	}

	@Test
	public void kindsWithNoChanceLeftShowDoneAndTheirMessage() {
		// Using both game chances (T4) and marking every app id done makes both rows show the done
		// text.
		me().taskUsed.put("T4", 2);
		for (JSONObject app : server.state().apps)
			me().appsDone.add(app.getString("ID"));
		openEarn();
		assertEquals("已完成", chances("游戏竞猜"));
		assertEquals("已完成", chances("应用下载"));
		device.tap("游戏竞猜");
		// toastText is static and reads the last toast shown.
		assertEquals("今日机会已用尽，明天再来吧！", Device.toastText());
		assertNull(device.dialog());
		device.tap("应用下载");
		assertEquals("应用推荐任务已全部完成", Device.toastText());
		assertScreen(ActivityFluxEarn.class);
	}

	@Test
	public void noTasksShowsTheNoActivityNotice() {
		// With both tasks and apps cleared the list is empty, so the no-activity notice is shown.
		server.state().tasks.clear();
		server.state().apps.clear();
		openEarn();
		assertEquals(device.top().getString(R.string.string_fluxearn_noactivity), text("activity_fluxearn_empty"));
	}

	@Test
	public void rightAnswerWithinTheQuizPaysTheReward() {
		openEarn();
		int coins = me().coins;
		device.tap("阅读竞猜");
		assertDialog(DialogGuessRead.class);
		assertEquals("林青山", text("dialog_guessread_zuozhe"));
		// The number in brackets is the chances left: 3 of 3.
		assertEquals("去答题(3)", text("dialog_guessread_guess"));
		device.tap("dialog_guessread_guess");
		assertDialog(DialogGuessAnswer.class);
		int first = secondsLeft();
		// The countdown starts at 30; 29 allows one second lost before the first read. After 2 s
		// it must have dropped by at least 2.
		assertTrue(first >= 29);
		device.waitSeconds(2);
		assertTrue(secondsLeft() <= first - 2);
		device.tap("林青山");
		// The result dialog appears after a delay, so 1.5 s pass first.
		device.waitSeconds(1.5);
		assertDialog(DialogGuessRightSucced.class);
		// A right read answer pays 8 coins and spends one chance, so the row then shows 2/3.
		assertEquals("8", text("dialog_guessright_succed_corn"));
		assertEquals(coins + 8, me().coins);
		assertEquals(1, (int) me().taskUsed.get("T2"));
		assertEquals("2/3", chances("阅读竞猜"));
		device.tap("dialog_guessright_succed_look");
		assertScreen(ActivityFluxWallet.class);
		// The wallet prints the coins as a double, for example 100 + 8 becomes "108.0".
		assertEquals((coins + 8) + ".0", text("activity_warehouse_fluxcornleft"));
	}

	@Test
	public void theQuizAsksItsQuestionAndExplainsAfterTheAnswer() {
		openEarn();
		device.tap("阅读竞猜");
		device.tap("dialog_guessread_guess");
		assertEquals("《山路弯弯》的作者是谁？", text("dialog_guessanswer_prombole_title"));
		// The screen dump marks view ids with "#"; the explanation view is absent until an answer
		// is given.
		assertFalse(device.screen().contains("#dialog_guessanswer_prombole_jieshi"));
		device.tap("沈知秋");
		// A wrong pick still shows the explanation.
		assertEquals("《山路弯弯》由林青山所著，星河出版社出版。", text("dialog_guessanswer_prombole_jieshi"));
	}

	@Test
	public void wrongAnswerPaysNothingAndAnswerAgainBringsTheNextItem() {
		openEarn();
		int coins = me().coins;
		device.tap("音乐竞猜");
		assertEquals("夏日微风", text("dialog_guessmusic_zhuanji"));
		device.tap("dialog_guessmusic_guess");
		device.tap("李木");
		device.waitSeconds(1.5);
		assertDialog(DialogGuessRightfasle.class);
		assertTrue(text("dialog_guessright_false_text").startsWith("回答错误"));
		assertEquals(coins, me().coins);
		// A wrong answer pays nothing but still spends a chance: T3 is 1 and the row is 2/3.
		assertEquals(1, (int) me().taskUsed.get("T3"));
		assertEquals("2/3", chances("音乐竞猜"));
		device.tap("dialog_guessright_false_again");
		assertDialog(DialogGuessMusic.class);
		// Answering again brings the next music item, with one chance fewer in its button.
		assertEquals("城市之声", text("dialog_guessmusic_zhuanji"));
		assertEquals("去答题(2)", text("dialog_guessmusic_guess"));
	}

	@Test
	public void timeoutOrClosingTheQuizSpendsTheChanceWithoutReward() {
		openEarn();
		int coins = me().coins;
		device.tap("服务竞猜");
		device.tap("dialog_guessservice_guess");
		// 31 s passes the 30-second limit, which counts as a failure.
		device.waitSeconds(31);
		assertDialog(DialogGuessRightfasle.class);
		assertTrue(text("dialog_guessright_false_text").startsWith("很抱歉，未在规定时间内完成竞猜"));
		assertEquals("1/2", chances("服务竞猜"));
		device.tap("dialog_guessright_false_shared");
		assertDialog(DialogShared.class);
		// Back closes the share dialog and leaves the earn screen for the second round.
		device.back();

		device.tap("服务竞猜");
		device.tap("dialog_guessservice_guess");
		device.tap("任何人");
		// Closing after a pick but before the result spends the chance with no reward. That makes
		// 2 of 2 used, so the row shows done.
		device.tap("dialog_guessanswer_close");
		device.waitSeconds(1.5);
		assertNull(device.dialog());
		assertEquals("已完成", chances("服务竞猜"));
		assertEquals(2, (int) me().taskUsed.get("T6"));
		assertEquals(coins, me().coins);
	}

	@Test
	public void answerRefusedByTheServerGivesTheChanceBack() {
		openEarn();
		int coins = me().coins;
		device.tap("动漫竞猜");
		device.tap("dialog_guesscomic_guess");
		// The server now refuses the report because the chances are used up.
		me().taskUsed.put("T5", 2); // the chances were used up meanwhile (another phone)
		device.tap("叶舟");
		device.waitSeconds(1.5);
		assertEquals("今日机会已用尽，明天再来吧！", Device.toastText());
		assertNull(device.dialog());
		// The refused answer restores the shown count to 2/2, and no coins are paid.
		assertEquals("2/2", chances("动漫竞猜"));
		assertEquals(coins, me().coins);
		// a report lost on the way gives the chance back too
		me().taskUsed.put("T5", 0);
		device.tap("动漫竞猜");
		device.tap("dialog_guesscomic_guess");
		// With the server stopped the report cannot arrive, and the row still shows 2/2.
		server.stop();
		device.tap("叶舟");
		device.waitSeconds(1.5);
		assertEquals("2/2", chances("动漫竞猜"));
	}

	@Test
	public void linksOpenTheWebPagesAndTheGameDownload() {
		openEarn();
		device.tap("阅读竞猜");
		device.tap("dialog_guessread_read");
		assertScreen(ActivityWebLoad.class);
		// The screen dump prints a web page's address as "[url: ...]".
		assertTrue(device.screen().contains("[url: http://app-server.example/app/SPUInterface/page/read-R2001]"));
		device.back();
		device.tap("动漫竞猜");
		device.tap("dialog_guesscomic_liulan");
		assertTrue(device.screen().contains("[url: http://app-server.example/app/SPUInterface/page/comic-A5001]"));
		device.back();
		device.tap("音乐竞猜");
		device.tap("dialog_guessmusic_more");
		assertTrue(device.screen().contains("[url: http://app-server.example/app/SPUInterface/page/music-more]"));
		device.back();
		device.tap("游戏竞猜");
		device.tap("dialog_guessgame_down");
		// The game download leaves the app through a VIEW intent, which the dump reports.
		assertTrue(device.screen().contains(
				"opened outside the app: android.intent.action.VIEW http://app-server.example/app/SPUInterface/download/paoku.apk"));
	}

	@Test
	public void videoWatchedToTheEndPaysAndLeavingEarlyDoesNot() {
		openEarn();
		int coins = me().coins;
		device.tap("视频竞猜");
		device.tap("dialog_guessvideo_guess");
		assertScreen(ActivityVideoPlay.class);
		assertTrue(device.screen().contains("[playing http://app-server.example/app/SPUInterface/media/guide.mp4]"));
		// This waits just past the video length, Device.VIDEO_MS, so playback ends by itself.
		device.waitSeconds(Device.VIDEO_MS / 1000.0 + 0.5);
		assertScreen(ActivityFluxEarn.class);
		assertDialog(DialogGuessRightSucced.class);
		// A video watched to the end pays 10 coins.
		assertEquals("10", text("dialog_guessright_succed_corn"));
		assertEquals(coins + 10, me().coins);
		device.tap("dialog_guessright_succed_close");

		device.tap("视频竞猜");
		device.tap("dialog_guessvideo_guess");
		assertTrue(device.screen().contains("[playing " + standin.server.State.BASE + "/media/4g.mp4]"));
		device.back();
		assertScreen(ActivityFluxEarn.class);
		assertNull(device.dialog());
		assertEquals("1/3", chances("视频竞猜"));
		// Leaving early still spends the chance (T1 at 2, row 1/3) but pays nothing, so coins stay
		// at the first reward.
		assertEquals(2, (int) me().taskUsed.get("T1"));
		assertEquals(coins + 10, me().coins);
	}

	@Test
	public void plainVideoPlayReportsNothing() {
		openEarn();
		device.tap("视频竞猜");
		device.tap("dialog_guessvideo_play");
		assertScreen(ActivityVideoPlay.class);
		device.waitSeconds(Device.VIDEO_MS / 1000.0 + 0.5);
		assertScreen(ActivityFluxEarn.class);
		assertNull(device.dialog());
		assertEquals("3/3", chances("视频竞猜"));
		// Plain play never reports, so no T1 key is created.
		assertNull(me().taskUsed.get("T1"));
	}

	/** From the earn screen into the recommended apps. */
	private void openApps() {
		openEarn();
		device.tap("应用下载");
		assertScreen(ActivityYytj.class);
	}

	/** How many registrations of that screen's own receiver hear an install. */
	private long installReceivers(Class<?> screen) {
		// Counts the receivers of the Robolectric application that match a package-added intent
		// and whose class is nested in the given screen. The "package:" URI lets filters that
		// require that scheme match.
		return org.robolectric.Shadows.shadowOf(device.top().getApplication())
				.getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x"))).stream()
				.filter(r -> r.getClass().getEnclosingClass() == screen).count();
	}

	/** Taps the ad the carousel shows: the page of one of the ads opens outside the app. */
	private String openedAd() {
		device.tap("activity_yytj_advert");
		String s = device.screen();
		// Captures the ad page address from the dump; find fails the assertion if no ad was
		// opened.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(
				"opened outside the app: android.intent.action.VIEW (" + standin.server.State.BASE + "/page/ad-\\w+)").matcher(s);
		assertTrue(s, m.find());
		return m.group(1);
	}

	@Test
	public void recommendedAppsShowBothListsAndTheAds() {
		// With AP02 already done, its row (手机地图) shows "打开" rather than a download action.
		me().appsDone.add("AP02");
		openApps();
		String s = device.screen();
		assertTrue(s, s.contains("\"聊天宝\""));
		assertTrue(s, s.contains("\"+20流量币\""));
		View mapRow = device.find("手机地图");
		// Walks up from the found text view until reaching the row that holds the type view.
		while (mapRow.findViewById(R.id.item_view_yytjranking_type) == null)
			mapRow = (View) mapRow.getParent();
		assertEquals("打开", String.valueOf(((TextView) mapRow.findViewById(R.id.item_view_yytjranking_type)).getText()));
		// The other tab lists a different set of apps, without 聊天宝.
		device.tap("activity_yytj_radiootherdown");
		s = device.screen();
		assertTrue(s, s.contains("\"记账本\"") && s.contains("\"手电筒\"") && s.contains("\"计算器\""));
		assertFalse(s, s.contains("\"聊天宝\""));
		String ad = openedAd();
		// The carousel moves on within 5.5 s, so a second tap opens a different ad.
		device.waitSeconds(5.5);
		assertFalse(ad.equals(openedAd()));
	}

	@Test
	public void installingADownloadedAppPaysItsRewardOnce() {
		openApps();
		int coins = me().coins;
		// leftcorn is the app's static coin balance, checked below alongside the server's count.
		double left = StaticClassContent.leftcorn;
		device.tap("item_view_yytjranking_down");
		// After the download the row's action changes to "安装", and the file path appears in the
		// dump.
		assertEquals("安装", text("item_view_yytjranking_type"));
		assertTrue(device.screen().contains("/Download/聊天宝6.0.2.apk"));
		// install makes the device report a package install, which the screen's receiver turns
		// into a reward report and the result dialog.
		device.install();
		assertDialog(DialogYytjDoloadOver.class);
		assertEquals("20", text("dialog_yytj_downloadover_corn"));
		assertEquals(coins + 20, me().coins);
		// The static balance rises by the same 20; the 0.001 delta allows for double arithmetic.
		assertEquals(left + 20, StaticClassContent.leftcorn, 0.001);
		assertTrue(me().appsDone.contains("AP01"));
		device.tap("dialog_yytj_downloadover_close");
		// The installed app leaves the list, and the apps row on the earn screen drops to 10/11.
		assertFalse(device.screen().contains("\"聊天宝\""));
		device.back();
		assertScreen(ActivityFluxEarn.class);
		assertEquals("10/11", chances("应用下载"));
	}

	@Test
	public void rewardAlreadyTakenElsewhereIsRefusedButCountsAsDone() {
		openApps();
		int coins = me().coins;
		// AP01 is marked done on the server after the list loaded, as if claimed on another phone.
		// The server refuses the reward, yet the app still counts it as done.
		me().appsDone.add("AP01");
		device.tap("item_view_yytjranking_down");
		device.install();
		assertTrue(device.screen(), device.screen().contains("该应用的流量币奖励被抢先领完"));
		assertEquals(coins, me().coins);
		device.back();
		device.back();
		assertEquals("10/11", chances("应用下载"));
	}

	@Test
	public void appDetailsDownloadAndCloseWhenInstalled() {
		openApps();
		int coins = me().coins;
		// Item 1 of the ranking list is 手机地图.
		device.tapItem("view_yytj_ranking_list", 1);
		assertScreen(ActivityYyDetails.class);
		assertEquals("手机地图", text("activity_yydetails_name"));
		device.screenOff().screenOn();
		// After the screen goes off and on again, the details screen still holds exactly one
		// install receiver.
		assertEquals(1, installReceivers(ActivityYyDetails.class));
		assertEquals("25.1M", text("activity_yydetails_size"));
		assertTrue(text("activity_yydetails_explain").contains("15个"));
		device.tap("activity_yydetails_down");
		assertEquals("安装", text("activity_yydetails_type"));
		device.install();
		// The install closes the details and shows the reward dialog on the list screen.
		assertScreen(ActivityYytj.class);
		assertDialog(DialogYytjDoloadOver.class);
		assertEquals("15", text("dialog_yytj_downloadover_corn"));
		assertEquals(coins + 15, me().coins);
		device.tap("dialog_yytj_downloadover_close");
		// the list screen, left for the details and come back to, hears installs once
		assertEquals(1, installReceivers(ActivityYytj.class));
	}
}
