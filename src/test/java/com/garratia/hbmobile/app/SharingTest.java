/*
 * Pays for a group packet and shares it on each channel of the share dialog, then reads what the
 * server recorded: the newest log's shareType code and the coin balance.
 * groupPacketUpToTheChannels runs after signIn and stops once the share dialog is on screen.
 * ShareApps.setNext picks the outcome of the next share, for the cancel and failure cases. The
 * last test shares the app itself from the home screen and counts wheel chances and that day's
 * shares per channel.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import com.garratia.hbmobile.app.activity.ActivityFluxRedPacket;
import com.garratia.hbmobile.app.activity.ActivityGetLinkMan;
import com.garratia.hbmobile.app.activity.ActivitySmsShared;
import com.xxs.sdk.util.SharedUtil;

import standin.device.Device;
import standin.device.ShareApps;
import standin.server.State;

/** The share dialog's channels, each reporting back through the app's own callbacks. */
public class SharingTest extends AppTestBase {

	static final String ME = "13907100001";
	/**
	 * The pay keypad ids end in a digit's word, so digit c picks KEYS[c - '0']: '3' gives
	 * dialog_paypassword_three.
	 */
	static final String[] KEYS = { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine" };

	/** A group packet of the first offer (5 packets of 2 coins), paid, up to the share dialog. */
	void groupPacketUpToTheChannels() {
		device.tap("activity_maintop_item_redpacket");
		device.tap("view_fluxsend_friend_input");
		device.tap("dialog_fluxconvertchoose_ensure");
		device.tap("view_fluxsend_friend_bagredpacket");
		for (char c : "135790".toCharArray())
			device.tap("dialog_paypassword_" + KEYS[c - '0']);
		// Paying with the six-digit password is what brings up the share dialog, so every channel
		// test starts from here.
		assertTrue(device.screen().contains("-- dialog DialogShared"));
	}

	State.Packet lastPacket() {
		// Takes the first log entry as the packet just shared; an empty log would throw.
		return server.state().subscriber(ME).logs.get(0).packet;
	}

	@Test
	public void weiboAuthorisesFirstKeepsTheTokenAndShares() {
		signIn();
		assertEquals("", SharedUtil.readSharedMethod("sinatoken", "sinatoken_accesstoken", ""));
		groupPacketUpToTheChannels();
		device.tap("新浪微博");
		// Weibo stores an access token in shared preferences before sharing, so the token that was
		// empty at the start is now set; the packet records code 1.
		assertFalse("".equals(SharedUtil.readSharedMethod("sinatoken", "sinatoken_accesstoken", "")));
		assertScreen(ActivityFluxRedPacket.class);
		assertEquals("红包分享成功", Device.toastText());
		assertEquals("1", lastPacket().shareType);
	}

	@Test
	public void weChatHandsItsResultBackThroughTheEntryActivity() {
		signIn();
		groupPacketUpToTheChannels();
		device.tap("微信好友");
		assertScreen(ActivityFluxRedPacket.class);
		assertEquals("红包分享成功", Device.toastText());
		assertEquals("2", lastPacket().shareType);
		// The balance falls from 260 to 250 only on a successful share: 5 packets of 2 coins is
		// 10; the cancel test keeps 260.
		assertEquals(250, server.state().subscriber(ME).coins);
	}

	@Test
	public void aCancelledOrFailedShareRegistersNoPacket() {
		signIn();
		groupPacketUpToTheChannels();
		ShareApps.setNext(ShareApps.Outcome.CANCEL);
		device.tap("朋友圈");
		assertScreen(ActivityFluxRedPacket.class);
		assertEquals(260, server.state().subscriber(ME).coins);
		ShareApps.setNext(ShareApps.Outcome.FAIL);
		// A second packet is paid for so that the failure can be checked separately; it too leaves
		// the balance at 260.
		device.tap("view_fluxsend_friend_bagredpacket");
		for (char c : "135790".toCharArray())
			device.tap("dialog_paypassword_" + KEYS[c - '0']);
		device.tap("QQ好友");
		assertEquals("红包分享失败", Device.toastText());
		assertEquals(260, server.state().subscriber(ME).coins);
		assertEquals("7个", String.valueOf(((TextView) device.find("redpacket_sendtop_redpacket")).getText()));
	}

	@Test
	public void smsPicksAContactSendsTheLinkAndReportsTheRadiosResult() {
		signIn();
		groupPacketUpToTheChannels();
		device.tap("短信");
		// One second passes so the contact screen has opened before it is checked.
		device.waitSeconds(1);
		assertScreen(ActivityGetLinkMan.class);
		String contacts = device.screen();
		// The contact list includes one number and must not include another, so only some of the
		// device's contacts are listed.
		assertTrue(contacts.contains("\"13707100003\""));
		assertFalse(contacts.contains("87654321"));
		device.tap("李华");
		assertScreen(ActivitySmsShared.class);
		device.tap("activity_smsshared_send");
		String screen = device.screen();
		// The SMS goes to the picked contact's number with the greeting and share link, and the
		// packet records code 6.
		assertTrue(screen, screen.contains("-- sms sent to 13807100002: 恭喜发财，流量多多！http://share.example/"));
		assertScreen(ActivityFluxRedPacket.class);
		assertEquals("6", lastPacket().shareType);
	}

	@Test
	public void sharingTheAppOnAChannelEarnsAWheelChanceOnceADay() {
		signIn();
		int chances = server.state().subscriber(ME).chances.size();
		device.tap("activity_maintop_shared");
		device.tap("朋友圈");
		assertTrue(device.screen().contains("抢红包"));
		// The first app share on channel 3 adds one wheel chance.
		assertEquals(chances + 1, server.state().subscriber(ME).chances.size());
		device.back();
		device.tap("activity_maintop_shared");
		device.tap("朋友圈");
		assertTrue(device.screen().contains("您还可以通过其他渠道分享"));
		assertEquals(chances + 1, server.state().subscriber(ME).chances.size());
		// The repeat share is still counted, so channel 3 reaches 2 shares today, but the chance
		// count stays at chances + 1.
		assertEquals(2, (int) server.state().subscriber(ME).sharesToday.get("3"));
	}
}
