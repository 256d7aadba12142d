/*
 * Covers the login screen's two ways, service password and SMS code, and the later start that
 * signs in on its own. smsWay launches the app as a later start, picks the SMS way and types a
 * number. The tests then read button labels through text() and toasts through Device.toastText(),
 * and compare them with the server's sessions and the last SMS code it issued. The rules part
 * covers empty, short and out-of-network numbers, wrong and reused codes, an unreachable server
 * and a remembered password the server no longer accepts.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garratia.hbmobile.app.activity.ActivityLogin;
import com.garratia.hbmobile.app.activity.ActivityMain;
import com.xxs.sdk.util.SharedUtil;

import standin.device.Device;

public class SignInTest extends AppTestBase {

	private static final String PHONE = "13907100001";

	/** The login screen of a later start, with the SMS-code way chosen and the number typed. */
	private void smsWay(String phone) {
		// Written before launch, so the app treats this start as a later one.
		SharedUtil.writeSharedMethod("systemshared", "isfirst", false);
		device.launch(null);
		device.tap("select_logintype_radio_sms");
		device.type("activity_login_username", phone);
	}

	private String text(String id) {
		// String.valueOf turns any CharSequence the view holds into a String for the equality
		// checks.
		return String.valueOf(((TextView) device.find(id)).getText());
	}

	// ---- the jobs ----

	@Test
	public void smsCodeButtonCountsDownFromSixty() {
		smsWay(PHONE);
		device.tap("activity_login_button_getsms");
		// The countdown starts at 60 at once, reads 57 after 3 seconds, and after 58 more (61 in
		// all) shows the retry label.
		assertEquals("60秒", text("activity_login_button_getsms"));
		assertEquals("动态密码获取成功，请注意查收", Device.toastText());
		assertTrue(server.state().lastSmsCode(PHONE).matches("\\d{6}"));
		device.waitSeconds(3);
		assertEquals("57秒", text("activity_login_button_getsms"));
		device.waitSeconds(58);
		assertEquals("重新获取", text("activity_login_button_getsms"));
	}

	@Test
	public void servicePasswordOpensTheHomeScreenWithItsSession() {
		signIn();
		Intent intent = device.top().getIntent();
		assertEquals(PHONE, intent.getStringExtra("phonenumber"));
		// The sid extra must map to this phone in the server's sessions, so the home screen holds
		// a live session.
		assertEquals(PHONE, server.state().sessions.get(intent.getStringExtra("sid")));
	}

	@Test
	public void smsCodeSignsIn() {
		smsWay(PHONE);
		device.tap("activity_login_button_getsms");
		device.type("activity_login_password", server.state().lastSmsCode(PHONE));
		device.tap("activity_login_login");
		assertScreen(ActivityMain.class);
		assertEquals(PHONE, server.state().sessions.get(device.top().getIntent().getStringExtra("sid")));
	}

	@Test
	public void nextStartSignsInByItself() {
		signIn();
		device.launch(null);
		assertScreen(ActivityMain.class);
		// The automatic sign-in opens a second session next to the first one, giving 2.
		assertEquals(2, server.state().sessions.size());
	}

	// ---- rules and error paths ----

	@Test
	public void smsCodeRequestChecksTheNumberAndGivesTheButtonBackAfterARefusal() {
		smsWay("");
		device.tap("activity_login_button_getsms");
		assertEquals("请输入手机号码", Device.toastText());
		device.type("activity_login_username", "1390710");
		device.tap("activity_login_button_getsms");
		assertEquals("手机号码格式不正确", Device.toastText());
		// After the local format check fails, the button keeps its first label; the server refusal
		// below leaves the retry label instead.
		assertEquals("获取动态密码", text("activity_login_button_getsms"));

		device.type("activity_login_username", "13607100009");
		device.tap("activity_login_button_getsms");
		assertEquals("请输入蓝海通信手机号", Device.toastText());
		assertEquals("重新获取", text("activity_login_button_getsms"));

		device.type("activity_login_username", PHONE);
		device.tap("activity_login_button_getsms");
		assertEquals("60秒", text("activity_login_button_getsms"));
		assertTrue(server.state().lastSmsCode(PHONE) != null);
	}

	@Test
	public void smsCodeButtonComesBackWhenTheServerCannotBeReached() {
		smsWay(PHONE);
		// With the server stopped, the request fails; one second later the button offers a retry.
		server.stop();
		device.tap("activity_login_button_getsms");
		device.waitSeconds(1);
		assertEquals("重新获取", text("activity_login_button_getsms"));
	}

	@Test
	public void servicePasswordIsChecked() {
		// An empty password, a wrong one and an out-of-network number are each refused in turn,
		// and none of them creates a session.
		signIn(PHONE, "");
		assertEquals("请输入服务密码", Device.toastText());
		device.type("activity_login_password", "654321");
		device.tap("activity_login_login");
		assertEquals("用户名或密码错误", Device.toastText());
		device.type("activity_login_username", "13607100009");
		device.tap("activity_login_login");
		assertEquals("请输入蓝海通信手机号", Device.toastText());
		assertScreen(ActivityLogin.class);
		assertTrue(server.state().sessions.isEmpty());
	}

	@Test
	public void smsCodeIsCheckedAndUsedOnce() {
		smsWay(PHONE);
		device.tap("activity_login_login");
		assertEquals("请输入动态密码", Device.toastText());
		device.tap("activity_login_button_getsms");
		String code = server.state().lastSmsCode(PHONE);
		// Picks a wrong code that is sure to differ from the real one: if the real code is 111111,
		// 222222 is typed.
		device.type("activity_login_password", code.equals("111111") ? "222222" : "111111");
		device.tap("activity_login_login");
		assertEquals("动态密码错误或已失效", Device.toastText());
		device.type("activity_login_password", code);
		device.tap("activity_login_login");
		assertScreen(ActivityMain.class);
		// A successful sign-in consumes the code, so the server no longer has one for this number.
		assertNull(server.state().lastSmsCode(PHONE));
	}

	@Test
	public void smsCodeSignInIsNotRemembered() {
		smsWay(PHONE);
		device.tap("activity_login_button_getsms");
		device.type("activity_login_password", server.state().lastSmsCode(PHONE));
		device.tap("activity_login_login");
		device.launch(null);
		assertScreen(ActivityLogin.class);
		assertEquals(PHONE, text("activity_login_username"));
		assertEquals("", text("activity_login_password"));
		// The relaunch shows the form with the number filled in and the password empty, and only
		// the first session exists, so no automatic sign-in took place.
		assertEquals(1, server.state().sessions.size());
	}

	@Test
	public void rememberedPasswordNoLongerValidShowsTheForm() {
		signIn();
		// The server's password is changed after sign-in, so the remembered one is refused at the
		// next start and the form is shown again.
		server.state().subscriber(PHONE).servicePassword = "999999";
		device.launch(null);
		assertScreen(ActivityLogin.class);
		assertEquals("用户名或密码错误", Device.toastText());
		assertEquals(View.VISIBLE, device.find("activity_login_loginlay").getVisibility());
	}
}
