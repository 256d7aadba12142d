/*
 * Drives the red packet screens and checks the coin balances, logs, coin requests and sound
 * pairings kept in the test server's state. Helpers open the screen, type pay passwords key by
 * key, and fill the group and single-send forms; a test then asserts on text, toasts and the
 * subscriber records. A SecondPhone plays the other subscriber by calling server paths directly.
 * This lets pushes, coin requests and sound pairings be set up from the far side while the driven
 * app answers. The last test points HTTP at a local socket that answers every request with a 500
 * and counts how often the app asks.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.activity.ActivityFluxRedPacket;
import com.garratia.hbmobile.app.activity.ActivityFluxVoiceGet;
import com.garratia.hbmobile.app.activity.ActivityFluxVoiceSend;
import com.garratia.hbmobile.app.activity.ActivityPaypassSet;
import com.xxs.sdk.util.SharedUtil;

import standin.device.Device;
import standin.device.SecondPhone;
import standin.server.State;

/** Red packets: the totals, group and direct packets, asking friends, coins by sound. */
public class RedPacketTest extends AppTestBase {

	/**
	 * Three accounts: ME pays with 135790, FRIEND is a receiver and second phone, and POOR is used
	 * where coins must fall short.
	 */
	static final String ME = "13907100001", FRIEND = "13807100002", POOR = "13707100003";
	/**
	 * Index i holds the word for digit i, matching the suffix of each pay-dialog key id.
	 */
	static final String[] KEYS = { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine" };

	State.Subscriber sub(String phone) {
		return server.state().subscriber(phone);
	}

	void openRedPackets() {
		device.tap("activity_maintop_item_redpacket");
		assertScreen(ActivityFluxRedPacket.class);
	}

	/**
	 * Each char c maps to KEYS[c - '0']: '3' becomes index 3, "three", so the tap goes to
	 * dialog_paypassword_three. Any non-digit gives an index outside 0..9 and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	void payWith(String password) {
		for (char c : password.toCharArray())
			device.tap("dialog_paypassword_" + KEYS[c - '0']);
	}

	String text(String id) {
		return String.valueOf(((TextView) device.find(id)).getText());
	}

	/** Picks the first offer (5 packets of 2 coins) and puts the coins in. */
	void fillGroupPacket() {
		// The offer chooser opens, its ensure takes the first offer, and the packet button then
		// leads to the pay dialog or to a dialog explaining why payment can't go ahead.
		device.tap("view_fluxsend_friend_input");
		device.tap("dialog_fluxconvertchoose_ensure");
		device.tap("view_fluxsend_friend_bagredpacket");
	}

	void sendOne(String coins, String to) {
		// The single-send tab must be selected first; the amount and number fields only exist on
		// it.
		device.tap("fragment_fluxsend_radio_sendone");
		device.type("view_fluxsend_one_input", coins);
		device.type("view_fluxsend_one_inputphone", to);
		device.tap("view_fluxsend_one_bagredpacket");
	}

	@Test
	public void theScreenShowsSentAndReceivedTotalsAndTheOffers() {
		signIn();
		openRedPackets();
		// The send tab starts at 7 packets and 40 coins; the receive tab shows its own totals, 2
		// and 25.
		assertEquals("7个", text("redpacket_sendtop_redpacket"));
		assertEquals("40个", text("redpacket_sendtop_corn"));
		device.tap("view_fluxsend_friend_input");
		assertTrue(device.screen().contains("\"2流量币 x 5个\""));
		device.back();
		device.tap("activity_fluxredpacket_getredpacket");
		assertEquals("2个", text("redpacket_sendtop_redpacket"));
		assertEquals("25个", text("redpacket_sendtop_corn"));
	}

	@Test
	public void aGroupPacketIsPaidAndRegisteredOnceTheChannelReportsTheShare() {
		signIn();
		openRedPackets();
		// The message is typed before the offer is picked and must end up as the registered
		// packet's description.
		device.type("view_fluxsend_friend_leavemessage", "新年好");
		fillGroupPacket();
		assertEquals("您将消耗10个流量币封红包", text("dialog_paypassword_content"));
		payWith("135790");
		device.tap("QQ好友");
		assertEquals("红包分享成功", Device.toastText());
		// The totals grow by the one offer: 7 + 5 = 12 packets and 40 + 10 = 50 coins. The balance
		// drops from 260 to 250.
		assertEquals("12个", text("redpacket_sendtop_redpacket"));
		assertEquals("50个", text("redpacket_sendtop_corn"));
		assertEquals(250, sub(ME).coins);
		// The packet just sent is expected as the first log entry.
		State.Packet p = sub(ME).logs.get(0).packet;
		assertEquals("SP1", p.fid);
		assertEquals("4", p.shareType);
		assertEquals("新年好", p.description);
	}

	@Test
	public void aGroupPacketNeedsEnoughCoins() {
		signIn(POOR, "111222");
		openRedPackets();
		fillGroupPacket();
		assertTrue(device.screen().contains("-- dialog DialogFluxNotFull"));
	}

	@Test
	public void aGroupPacketWithoutAPayPasswordLeadsToSettingOne() {
		signIn(FRIEND, "654321");
		device.tap("dialog_onebutton_close");
		openRedPackets();
		fillGroupPacket();
		device.tap("dialog_paypass_save_buttonone");
		assertScreen(ActivityPaypassSet.class);
		// Nothing was paid, so the friend's 70 coins are untouched.
		assertEquals(70, sub(FRIEND).coins);
	}

	@Test
	public void aLockedPayPasswordLeadsToSettingItAgain() {
		signIn();
		// Locked on the server after sign-in, so the app only learns of it when it tries to pay.
		// The 260 coins stay.
		sub(ME).payLocked = true;
		openRedPackets();
		fillGroupPacket();
		assertTrue(device.screen().contains("-- dialog DialogPaypassSave"));
		device.tap("dialog_paypass_save_buttonone");
		assertScreen(ActivityPaypassSet.class);
		assertEquals(260, sub(ME).coins);
	}

	@Test
	public void aDirectPacketMovesCoinsToTheOtherSubscriber() {
		signIn();
		openRedPackets();
		sendOne("15", FRIEND);
		payWith("135790");
		assertEquals("红包赠送成功", Device.toastText());
		// 260 − 15 = 245 for the sender. The friend's first log entry records the receipt, and the
		// sent total rises from 7 to 8.
		assertEquals(245, sub(ME).coins);
		assertEquals(65, sub(FRIEND).coins);
		assertEquals("GET", sub(FRIEND).logs.get(0).type);
		device.tap("fragment_fluxsend_radio_sendfriend");
		assertEquals("8个", text("redpacket_sendtop_redpacket"));
	}

	@Test
	public void aDirectPacketRefusesAnEmptyAmountABadOwnOrForeignNumber() {
		signIn();
		openRedPackets();
		// The first three are refused before any payment: an empty amount, a number too short, and
		// the own number. A number outside the region passes those checks, is paid for, and is
		// refused by the server, so the balance stays at 260.
		sendOne("", FRIEND);
		assertEquals("请输入流量红包", Device.toastText());
		sendOne("5", "1380710");
		assertEquals("手机号码格式不正确", Device.toastText());
		sendOne("5", ME);
		assertEquals("不能发红包给自己", Device.toastText());
		sendOne("5", "13600000001");
		payWith("135790");
		assertEquals("请输入有效湖北移动手机号", Device.toastText());
		assertEquals(260, sub(ME).coins);
	}

	@Test
	public void aFriendsRequestPushOpensTheDirectPacketWithTheNumberLocked() {
		SecondPhone friend = new SecondPhone(FRIEND, "654321");
		// The friend asks for coins through the server, making request R77 that the push below
		// points to.
		assertEquals(200, friend.call("/flowshare/getRedPackages", "id", "R77", "c", "求流量币", "s", "1", "m",
				"des:" + FRIEND).getIntValue("code"));
		int before = sub(FRIEND).coins;
		Bundle push = new Bundle();
		push.putString("action", "send");
		push.putString("getPhone", FRIEND);
		push.putString("getID", "R77");
		// Written before launch so that the pushed launch lands on the login fields filled below.
		SharedUtil.writeSharedMethod("systemshared", "isfirst", false);
		device.launch(push);
		device.type("activity_login_username", ME);
		device.type("activity_login_password", "123456");
		device.tap("activity_login_login");
		assertScreen(ActivityFluxRedPacket.class);
		// After login, the push opens the single-send form with the friend's number filled and not
		// editable. Paying 10 credits the friend and marks the request answered.
		assertEquals(FRIEND, text("view_fluxsend_one_inputphone"));
		assertFalse(device.find("view_fluxsend_one_inputphone").isFocusable());
		device.type("view_fluxsend_one_input", "10");
		device.tap("view_fluxsend_one_bagredpacket");
		payWith("135790");
		assertEquals(before + 10, sub(FRIEND).coins);
		assertTrue(server.state().coinRequests.get(0).answered);
	}

	@Test
	public void askingFriendsSharesTheLinkThenRecordsTheRequest() {
		signIn();
		openRedPackets();
		device.tap("activity_fluxredpacket_getredpacket");
		device.tap("view_fluxget_friend_showphone");
		// Showing the phone fills in the own number, and the request is only recorded after the
		// share to a channel.
		assertEquals(ME, text("view_fluxget_friend_phone"));
		device.type("view_fluxget_friend_leavemessage", "求几个流量币");
		device.tap("view_fluxget_friend_bagredpacket");
		device.tap("QQ空间");
		assertEquals("求流量币请求已发出", Device.toastText());
		State.CoinRequest r = server.state().coinRequests.get(0);
		assertEquals(ME, r.phone);
		assertEquals("求几个流量币", r.message);
		assertEquals("1", r.showPhone);
	}

	@Test
	public void bySoundTheSenderPaysTheReceiverThatHeardItsKey() {
		signIn();
		openRedPackets();
		device.tap("fragment_fluxsend_radio_sendvoice");
		assertScreen(ActivityFluxVoiceSend.class);
		device.waitSeconds(1);
		// (?s) lets .* span the dump's lines, so the digits after "-- sound played: " replace the
		// whole dump. If no sound was played, the whole dump stays and the next check fails with
		// it as the message.
		String key = device.screen().replaceAll("(?s).*-- sound played: (\\d+).*", "$1");
		assertTrue(key, key.matches(ME + "\\d{4}"));
		SecondPhone receiver = new SecondPhone(FRIEND, "654321");
		int before = sub(FRIEND).coins;
		// The receiver sends the heard key, and the server answers with the number that asked for
		// the pairing.
		assertEquals(ME, receiver.call("/sonic/responseSonicPair", "key", key).getString("requestMobile"));
		// Gives the sender screen time to learn of the pairing and show the receiver's number.
		device.waitSeconds(1.5);
		assertEquals(FRIEND, text("activity_fluxvoicesend_telephone"));
		device.type("activity_fluxvoicesend_corns", "15");
		device.tap("activity_fluxvoicesend_ensure");
		payWith("135790");
		assertEquals("流量币红包发送成功", Device.toastText());
		assertScreen(ActivityFluxRedPacket.class);
		// The server records 15 coins against the key, and the balances move by the same 15: 260
		// to 245 for the sender.
		assertEquals(15, receiver.call("/sonic/querySendFlow", "key", key).getIntValue("flowValue"));
		assertEquals(245, sub(ME).coins);
		assertEquals(before + 15, sub(FRIEND).coins);
	}

	@Test
	public void bySoundANotHeardKeyOffersARetryAfterHalfAMinute() {
		signIn();
		openRedPackets();
		device.tap("fragment_fluxsend_radio_sendvoice");
		// Just over half a minute with no one hearing the key brings up the retry layout. The
		// retry plays a new key, so two sonic entries exist.
		device.waitSeconds(31);
		assertTrue(device.screen().contains("#activity_fluxvoicesend_againlay"));
		device.tap("activity_fluxvoicesend_again");
		assertTrue(device.screen().contains("#activity_fluxvoicesend_voicelay"));
		assertEquals(2, server.state().sonic.size());
		device.back();
		assertScreen(ActivityFluxRedPacket.class);
	}

	@Test
	public void bySoundTheReceiverHearsTheKeyPairsAndIsShownTheAmount() {
		signIn();
		openRedPackets();
		device.tap("activity_fluxredpacket_getredpacket");
		device.tap("fragment_fluxget_radio_voice");
		assertScreen(ActivityFluxVoiceGet.class);
		SecondPhone sender = new SecondPhone(FRIEND, "654321");
		int before = sub(FRIEND).coins;
		// Built in the form the send side uses: the sender's number plus four digits.
		String key = FRIEND + "5678";
		// The sender registers the key before the app hears it, so pairing can succeed.
		sender.call("/sonic/sonicKey", "key", key);
		device.hear(key);
		device.waitSeconds(1.5);
		assertEquals(FRIEND, text("activity_fluxvoiceget_getphone"));
		JSONObject paid = sender.call("/flowshare/sendFlowShare", "s", "des:" + ME, "t", "SONIC", "v", "12", "key", key);
		assertEquals(200, paid.getIntValue("code"));
		device.waitSeconds(1.5);
		assertEquals("12个流量币", text("activity_fluxvoiceget_successcoren"));
		// The receiver's 260 becomes 272 and the sender loses the same 12.
		assertEquals(272, sub(ME).coins);
		assertEquals(before - 12, sub(FRIEND).coins);
	}

	@Test
	public void bySoundAServerThatKeepsFailingIsAskedAgainOnlyAfterAPause() throws Exception {
		signIn();
		openRedPackets();
		device.tap("activity_fluxredpacket_getredpacket");
		device.tap("fragment_fluxget_radio_voice");
		assertScreen(ActivityFluxVoiceGet.class);
		// from now on every request is answered with a server error
		ServerSocket failing = new ServerSocket(0);
		AtomicInteger asked = new AtomicInteger();
		Thread answering = new Thread(() -> {
			while (true) {
				try (Socket s = failing.accept()) {
					asked.incrementAndGet();
					s.getInputStream().read(new byte[8192]);
					s.getOutputStream().write("HTTP/1.1 500 Internal Server Error\r\nContent-Length: 0\r\n\r\n".getBytes());
				} catch (IOException e) {
					// Closing the socket makes accept throw, which ends the thread.
					return;
				}
			}
		});
		// Daemon, so a thread still blocked in accept can't keep the test JVM alive.
		answering.setDaemon(true);
		answering.start();
		System.setProperty("http.proxyPort", String.valueOf(failing.getLocalPort()));
		// With the test server stopped, requests reach only the failing socket for the 3 s window.
		server.stop();
		device.waitSeconds(3);
		failing.close();
		// At most 5 requests in 3 s: the app must pause between failures instead of asking again
		// straight away.
		assertTrue(asked + " requests in 3 s", asked.get() <= 5);
	}
}
