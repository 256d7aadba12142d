/*
 * Checks the home screen after sign-in against figures kept in the server's state: data left and
 * its message, the wave level, the title colour, the coin tile and the menu balances. It also
 * follows each tile, the campaign icon and the share button, the update prompt with its download
 * and install, every left-menu entry, and logout. Server behaviour is changed through
 * server.state() before sign-in or before the tap that sends the request. Private view fields are
 * read by reflection where the view offers no getter.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.garratia.hbmobile.app.activity.ActivityBigWheel;
import com.garratia.hbmobile.app.activity.ActivityCheckLevel;
import com.garratia.hbmobile.app.activity.ActivityFeedBack;
import com.garratia.hbmobile.app.activity.ActivityFluxPackage;
import com.garratia.hbmobile.app.activity.ActivityFluxRedPacket;
import com.garratia.hbmobile.app.activity.ActivityFluxRemind;
import com.garratia.hbmobile.app.activity.ActivityFluxWallet;
import com.garratia.hbmobile.app.activity.ActivityLogin;
import com.garratia.hbmobile.app.activity.ActivityMain;
import com.garratia.hbmobile.app.activity.ActivityMessageCenter;
import com.garratia.hbmobile.app.activity.ActivityMoneyRecharge;
import com.garratia.hbmobile.app.activity.ActivityMyBusiness;
import com.garratia.hbmobile.app.activity.ActivityOwnMessage;
import com.garratia.hbmobile.app.activity.ActivityPackageDetails;
import com.garratia.hbmobile.app.activity.ActivitySaveManage;
import com.garratia.hbmobile.app.activity.ActivityWebLoad;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.util.FileUtil;
import com.xxs.sdk.util.SharedUtil;

import standin.device.Device;
import standin.server.State;

/** The home screen, its tiles and campaign icon, sharing, the update and the left menu. */
public class HomeTest extends AppTestBase {

	/**
	 * Casts without a check, so the id must name a TextView.
	 */
	private String text(String id) {
		return String.valueOf(((TextView) device.find(id)).getText());
	}

	/**
	 * Requires a plain colour background; a drawable of any other type makes the cast fail.
	 */
	private int colour(String id) {
		return ((ColorDrawable) device.find(id).getBackground()).getColor();
	}

	/**
	 * Reads the wave view's private percent field, which holds the share of data left.
	 */
	private float waveLevel() {
		return (Float) ReflectionHelpers.getField(device.find("activity_maintop_waveview"), "percent");
	}

	/**
	 * Resolves a colour resource through the top screen's resources, so it compares directly with
	 * what the app set.
	 */
	private int res(int colour) {
		return device.top().getResources().getColor(colour);
	}

	@Test
	public void homeShowsDataLeftCoinsAndTheMenuFigures() {
		signIn();
		// 1724 MB this month, 1174 MB left: 68%
		assertEquals("1.15", text("activity_maintop_fluxleft"));
		assertEquals("G", text("activity_maintop_fluxunit"));
		assertEquals("本月流量充足，请放心使用", text("activity_maintop_fluxmessage"));
		// 1174 / 1724 = 0.681, so the wave stands at 68.1.
		assertEquals(68.1f, waveLevel(), 0.1f);
		// With more than 30% left, the title bar takes the main theme colour.
		assertEquals(res(R.color.themecolor), colour("activity_maintop_titlelay"));
		assertEquals("260.0个", text("activity_maintop_item_fluxcorn"));

		device.tap("activity_maintop_slingsel");
		assertEquals("13907100001", text("leftmenu_phone_number"));
		assertEquals("56.3", text("leftmenu_balance"));
		assertEquals("2350", text("leftmenu_integral"));
	}

	@Test
	public void theColourBandFollowsTheShareLeft() {
		// 80 MB of 500 left: 16%, and this is the subscriber's first sign-in
		signIn("13807100002", "654321");
		assertScreen(ActivityMain.class);
		// The first-sign-in offer appears over the home screen, and back dismisses it before the
		// figures are read.
		assertTrue(device.screen().contains("首次登录送您一次抢流量币红包的机会"));
		device.back();
		// Under 1024 MB the figure stays in M with one decimal.
		assertEquals("80.0", text("activity_maintop_fluxleft"));
		assertEquals("M", text("activity_maintop_fluxunit"));
		assertEquals("本月流量已不足30%，请注意使用", text("activity_maintop_fluxmessage"));
		assertEquals(16f, waveLevel(), 0.1f);
		// Under 30% left, the second theme colour applies.
		assertEquals(res(R.color.themecolor2), colour("activity_maintop_titlelay"));

		// the next sign-in of a subscriber already over the allowance: 10 MB over
		device.tap("activity_maintop_slingsel").tap("leftmenu_cancellation").tap("确定");
		signIn("13707100003", "111222");
		// Use beyond the allowance shows as a negative amount and brings the third colour.
		assertEquals("-10.0", text("activity_maintop_fluxleft"));
		assertEquals("本月流量已超出套餐，请及时订购加油包", text("activity_maintop_fluxmessage"));
		assertEquals(res(R.color.themecolor3), colour("activity_maintop_titlelay"));
	}

	@Test
	public void unreadableRepliesShowTheErrorToastAndTheDataAreaRetriesOnTap() {
		// Each listed path answers with an unreadable body, so every sign-in query here fails.
		server.state().garbledPaths.add("/blance/searchLeaveMoney");
		server.state().garbledPaths.add("/subsScore/qryScoreForSubs");
		server.state().garbledPaths.add("/flowshare/getStoreInfo");
		server.state().garbledPaths.add("/gprsFlux/qryGprsPackage");
		signIn();
		// One error toast is expected, drawn with the error icon of the custom toast layout.
		assertEquals("查询失败，请稍后再试", Device.toastText());
		assertNotNull("the toast shows the error icon",
				ShadowToast.getLatestToast().getView().findViewById(R.id.view_customtoast2_image));
		assertEquals("流量查询失败", text("activity_maintop_fluxmessage"));

		// With normal replies restored, tapping the failed message area queries again and fills in
		// the figures.
		server.state().garbledPaths.clear();
		device.tap("activity_maintop_fluxmessage");
		assertEquals("1.15", text("activity_maintop_fluxleft"));
		assertEquals("本月流量充足，请放心使用", text("activity_maintop_fluxmessage"));
	}

	@Test
	public void tilesAndTheDataAreaOpenTheirScreens() {
		signIn();
		device.tap("activity_maintop_item_wallet");
		assertScreen(ActivityFluxWallet.class);
		device.back().tap("activity_maintop_item_redpacket");
		assertScreen(ActivityFluxRedPacket.class);
		device.back().tap("activity_maintop_item_package");
		assertScreen(ActivityFluxPackage.class);
		device.back().tap("activity_maintop_fluxlay");
		assertScreen(ActivityPackageDetails.class);
	}

	@Test
	public void aRunningCampaignShowsTheWheelIcon() {
		signIn();
		device.tap("activity_maintop_bigwheel");
		assertScreen(ActivityBigWheel.class);
	}

	@Test
	public void aWebCampaignOpensItsPageAndNoCampaignHidesTheIcon() {
		server.state().campaign.jumptype = "web";
		signIn();
		device.tap("activity_maintop_bigwheel");
		assertScreen(ActivityWebLoad.class);
		// The web screen's dump includes the campaign page address built on the server base.
		assertTrue(device.screen().contains("[url: " + State.BASE + "/page/active]"));
		device.back();

		// the campaign ends: the share button's check hides the icon and shares without the offer
		server.state().campaign.active = false;
		// With the campaign ended, the share button's check gives an empty title and drops the
		// wheel icon from home.
		device.tap("activity_maintop_shared");
		assertEquals("", text("dialog_shared_title"));
		device.back();
		assertFalse(device.screen().contains("activity_maintop_bigwheel"));
	}

	@Test
	public void shareOpensTheShareDialog() {
		signIn();
		device.tap("activity_maintop_shared");
		assertEquals("分享给好友，即可获得一次抢红包机会", text("dialog_shared_title"));
		assertTrue(device.screen().contains("微信好友"));
	}

	@Test
	public void anOptionalUpdateDownloadsAndInstalls() {
		// Newer than the app's 1.0; isforce is left as set up, so the prompt is the optional one.
		server.state().release.version = "1.1";
		signIn();
		assertTrue(device.screen().contains("亲.发现新版本，是否更新"));
		device.tap("立即更新");
		// The download is expected as hbnetwork plus the version and .apk, inside the Download
		// folder that FileUtil.creatRootLogFile gives.
		File apk = new File(FileUtil.creatRootLogFile("Download"), "hbnetwork1.1.apk");
		String screen = device.screen();
		// The screen dump lists intents sent outside the app; a VIEW on the file is the install
		// request.
		assertTrue(screen, screen.contains("-- opened outside the app: android.intent.action.VIEW file://" + apk));
		assertFalse("the progress notification is gone", screen.contains("新版本下载中"));
		// the menu marks the version entry
		device.tap("activity_maintop_slingsel");
		assertEquals(View.VISIBLE, device.find("leftmenu_checklevel_redpoint").getVisibility());
		// the downloaded package installs: the app is now at the offered version
		device.install();
		device.tap("leftmenu_checklevel");
		assertEquals("1.1", text("activity_checklevel_nowversion"));
	}

	@Test
	public void aForcedUpdateOffersTheInstallOnceDownloaded() {
		server.state().release.version = "1.1";
		// Marks the update forced: the prompt changes, and confirming downloads at once and then
		// offers the install.
		server.state().release.isforce = "1";
		signIn();
		assertTrue(device.screen().contains("亲.发现新版本，需及时更新"));
		device.tap("确定");
		assertTrue(device.screen().contains("更新下载已经完成请及时安装"));
		device.tap("安装");
		assertTrue(device.screen().contains("android.intent.action.VIEW file://"));
	}

	@Test
	public void aFailedDownloadLeavesTheFailureNotification() {
		server.state().release.version = "1.1";
		signIn();
		// Stopping the server before the tap makes the download fail, leaving a failure
		// notification and no file.
		server.stop();
		device.tap("立即更新");
		assertTrue(device.screen().contains("新版本下载失败"));
		assertFalse(new File(FileUtil.creatRootLogFile("Download"), "hbnetwork1.1.apk").exists());
	}

	@Test
	public void theLeftMenuOpensClosesAndEachEntryOpensItsScreen() {
		signIn();
		device.tap("activity_maintop_slingsel");
		// The # prefix marks ids in the screen dump, so this checks that the menu's logout entry
		// is on screen.
		assertTrue(device.screen().contains("#leftmenu_cancellation"));
		device.back();
		assertScreen(ActivityMain.class);
		assertFalse(device.screen().contains("#leftmenu_cancellation"));

		// Each row pairs a menu id with the screen it must open.
		Object[][] entries = { { "leftmenu_ownmessage", ActivityOwnMessage.class },
				{ "leftmenu_mybusiness", ActivityMyBusiness.class }, { "leftmenu_savemanage", ActivitySaveManage.class },
				{ "leftmenu_fluxremind", ActivityFluxRemind.class },
				{ "leftmenu_messagecenter", ActivityMessageCenter.class },
				{ "leftmenu_billrecharge", ActivityMoneyRecharge.class },
				{ "leftmenu_checklevel", ActivityCheckLevel.class }, { "leftmenu_personanswer", ActivityWebLoad.class },
				{ "leftmenu_feedback", ActivityFeedBack.class } };
		for (Object[] e : entries) {
			// The menu is reopened each time, because returning home closes it.
			device.tap("activity_maintop_slingsel").tap((String) e[0]);
			assertScreen((Class<?>) e[1]);
			// back home, the menu closes by itself
			device.back().waitSeconds(0.5);
			assertFalse(device.screen().contains("#leftmenu_cancellation"));
		}
	}

	@Test
	public void logoutAsksThenSignsOutToTheLoginScreen() {
		signIn();
		// A notification is pushed first, so the logout can be seen to clear it.
		device.push("1", "话费提醒", "您的话费余额不足10元");
		device.tap("activity_maintop_slingsel").tap("leftmenu_cancellation");
		assertTrue(device.screen().contains("确定要注销当前账号吗？"));
		device.tap("取消");
		assertScreen(ActivityMain.class);
		// Cancelling keeps the session.
		assertTrue(StaticClassContent.getIsLogin());

		device.tap("leftmenu_cancellation").tap("确定");
		assertScreen(ActivityLogin.class);
		assertFalse(StaticClassContent.getIsLogin());
		// Logout also clears the saved password.
		assertEquals("", SharedUtil.readSharedMethod("userinfo", "password", ""));
		assertFalse("notifications are cleared", device.screen().contains("话费提醒"));
	}
}
