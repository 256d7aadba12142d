/*
 * Exercises the security settings: the pay password set with an SMS code, the gesture lock set,
 * changed, turned off and forgotten, and the sign-out after too many wrong tries. Each test
 * reaches the screens through the device driver from the home screen. It then checks both the app,
 * through screens, toasts, dialogs, its local password store and static flags, and the subscriber
 * in the test server's state. The static lock flags are cleared before and after each test,
 * because these tests turn the screen off and on and sign out, and the flags would otherwise carry
 * into the next test. Pay passwords are entered key by key, and gestures are drawn as dash-joined
 * cell numbers that the server keeps as plain digits.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garratia.hbmobile.app.activity.ActivityFluxRedPacket;
import com.garratia.hbmobile.app.activity.ActivityGustLock;
import com.garratia.hbmobile.app.activity.ActivityGustLockCheck;
import com.garratia.hbmobile.app.activity.ActivityGustLockManage;
import com.garratia.hbmobile.app.activity.ActivityGustLockSet;
import com.garratia.hbmobile.app.activity.ActivityLogin;
import com.garratia.hbmobile.app.activity.ActivityMain;
import com.garratia.hbmobile.app.activity.ActivityPaypassSet;
import com.garratia.hbmobile.app.activity.ActivitySaveManage;
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.dialog.DialogPayPassword;
import com.garratia.hbmobile.app.dialog.DialogPaypassSave;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.util.SharedUtil;

import standin.device.Device;
import standin.server.State.Subscriber;

/**
 * The account constants below differ only in which passwords are already set, and the tests start
 * from one or the other.
 */
public class SafeManageTest extends AppTestBase {

	/** Pay password 135790, no gesture. */
	private static final String MAIN = "13907100001";
	/** Neither password set. */
	private static final String PLAIN = "13707100003";

	/**
	 * One method under both annotations, so the flags are cleared before each test and again after
	 * it.
	 */
	@Before
	@After
	public void clearTheAppsFlags() {
		StaticClassContent.isscreenlock = false;
		StaticClassContent.reloginfromguest = false;
	}

	private String text(String id) {
		return String.valueOf(((TextView) device.find(id)).getText());
	}

	private void openSafeManage() {
		device.tap("activity_maintop_slingsel");
		device.tap("leftmenu_savemanage");
		assertScreen(ActivitySaveManage.class);
	}

	private void signInPlain() {
		signIn(PLAIN, "111222");
		assertScreen(ActivityMain.class);
	}

	/** MAIN with the gesture 0-1-2-5 kept on the server: the sign-in asks for it first. */
	private void signInWithGesture() {
		// Set on the server before sign-in, so the app asks for the gesture right after the
		// password. The drawing "0-1-2-5" is kept as "0125".
		server.state().subscriber(MAIN).signPassword = "0125";
		signIn(MAIN, "123456");
		assertScreen(ActivityGustLock.class);
		// a moment on the lock, as a person takes: the home screen closes its menu 400 ms after
		// it was left
		device.waitSeconds(1);
		device.draw("activity_gustlock_lock", "0-1-2-5");
		assertScreen(ActivityMain.class);
	}

	/**
	 * Fills the first entry, the repeat and the SMS code, then submits. The form checks these in
	 * the order the rule tests rely on.
	 */
	private void typePayForm(String first, String again, String code) {
		device.type("activity_payapssset_passfirst", first);
		device.type("activity_payapssset_passensure", again);
		device.type("activity_payapssset_provenum", code);
		device.tap("activity_payapssset_ensure");
	}

	/** On the red packet screen: give {@code coins} to MAIN's friend, which asks for the pay password. */
	private void giveCoins(String coins) {
		device.tap("activity_maintop_item_redpacket");
		assertScreen(ActivityFluxRedPacket.class);
		device.tap("fragment_fluxsend_radio_sendone");
		device.type("view_fluxsend_one_input", coins);
		device.type("view_fluxsend_one_inputphone", "13807100002");
		device.tap("view_fluxsend_one_bagredpacket");
	}

	private void keys(String digits) {
		// The same digit-to-word mapping as the pay dialog's key ids; a non-digit throws
		// ArrayIndexOutOfBoundsException.
		String[] names = { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine" };
		for (char c : digits.toCharArray())
			device.tap("dialog_paypassword_" + names[c - '0']);
	}

	// ---- the jobs ----

	@Test
	public void statusShowsWhatIsSetAndOpensBothSettings() {
		signIn();
		openSafeManage();
		// This account has a pay password but no gesture, so the warning names only the gesture,
		// and the pay entry offers a change instead of a set.
		assertEquals("未设置手势密码，账户存在风险", text("activity_savemanage_typemesage"));
		assertEquals("修改支付密码", text("activity_savemanage_payset_title"));
		device.tap("activity_savemanage_payset");
		assertScreen(ActivityPaypassSet.class);
		assertTrue(device.screen().contains("修改支付密码"));
		device.back();
		device.tap("activity_savemanage_guestset");
		assertScreen(ActivityGustLockManage.class);
	}

	@Test
	public void setsThePayPasswordWithTheSmsCode() {
		signInPlain();
		openSafeManage();
		assertEquals("未设置手势密码和支付密码，账户存在风险", text("activity_savemanage_typemesage"));
		device.tap("activity_savemanage_payset");
		device.tap("activity_payapssset_prove_progresslay");
		assertEquals("短信验证码获取成功，请注意查收", Device.toastText());
		// After 20 s of the 60 s countdown, 10 to 59 seconds must remain, with the progress at the
		// elapsed share. For example, 45 left gives (60 − 45) × 100 / 60 = 25.
		device.waitSeconds(20);
		String left = text("activity_payapssset_prove_progresstext");
		assertTrue(left, left.matches("[1-5]\\d秒后重发"));
		int seconds = Integer.parseInt(left.substring(0, 2));
		assertEquals((60 - seconds) * 100 / 60, ((ProgressBar) device.find("activity_payapssset_prove_progressbar")).getProgress());
		// One second past the remainder, the countdown has ended and the button text is back.
		device.waitSeconds(seconds + 1);
		assertEquals("获取验证码", text("activity_payapssset_prove_progresstext"));
		// lastPayCode reads the code the server sent to this account, so the form is submitted
		// with the real code.
		typePayForm("246801", "246801", server.state().lastPayCode(PLAIN));
		assertEquals("支付密码设置成功", Device.toastText());
		assertScreen(ActivitySaveManage.class);
		assertEquals("未设置手势密码，账户存在风险", text("activity_savemanage_typemesage"));
		assertEquals("修改支付密码", text("activity_savemanage_payset_title"));
		assertEquals("246801", server.state().subscriber(PLAIN).payPassword);
		// kept on the phone as a digest only: set, but not the password itself
		String stored = DataHelperPasswordinfo.getPayPassword(PLAIN);
		assertTrue(stored, stored.length() > 0 && !stored.contains("246801"));
	}

	@Test
	public void payPasswordDialogLetsTheRightPasswordPay() {
		signIn();
		// Read before paying, so the check below holds whatever the starting balance is.
		int coins = server.state().subscriber(MAIN).coins;
		giveCoins("10");
		assertTrue(device.dialog() instanceof DialogPayPassword);
		assertEquals("您将消耗10个流量币封红包", text("dialog_paypassword_content"));
		keys("135790");
		assertNull(device.dialog());
		assertEquals(coins - 10, server.state().subscriber(MAIN).coins);
	}

	@Test
	public void setsAGestureByDrawingItTwice() {
		signInPlain();
		openSafeManage();
		device.tap("activity_savemanage_guestset");
		assertFalse(((CheckBox) device.find("activity_guestlockmanage_toogle")).isChecked());
		device.tap("activity_guestlockmanage_tooglelay");
		assertScreen(ActivityGustLockSet.class);
		device.draw("activity_gustlockset_lock", "0-1-2-5");
		// The first drawing only asks for a repeat. The second, matching drawing saves the gesture
		// on both server and phone, and the switch shows as on with the change entry visible.
		assertEquals("请再次绘制解锁图案", text("activity_gustlockset_message"));
		device.draw("activity_gustlockset_lock", "0-1-2-5");
		assertEquals("手势密码设置成功", Device.toastText());
		assertScreen(ActivityGustLockManage.class);
		assertTrue(((CheckBox) device.find("activity_guestlockmanage_toogle")).isChecked());
		assertTrue(device.screen().contains("activity_guestlockmanage_changelay"));
		assertEquals("0125", server.state().subscriber(PLAIN).signPassword);
		assertEquals("0125", DataHelperPasswordinfo.getGuestPassword(PLAIN));
		device.back();
		// With the gesture now set, the warning names only the missing pay password.
		assertEquals("未设置支付密码，账户存在风险", text("activity_savemanage_typemesage"));
	}

	@Test
	public void turnsTheLockOffAndOn() {
		signInWithGesture();
		openSafeManage();
		// Both passwords are set, so there is no warning.
		assertEquals("您的账户很安全", text("activity_savemanage_typemesage"));
		device.tap("activity_savemanage_guestset");
		device.tap("activity_guestlockmanage_tooglelay");
		// Turned off, the change entry disappears, and a screen off/on leaves the app where it
		// was. Turned back on, the same off/on shows the lock.
		assertFalse(((CheckBox) device.find("activity_guestlockmanage_toogle")).isChecked());
		assertFalse(device.screen().contains("activity_guestlockmanage_changelay"));
		device.screenOff().screenOn();
		assertScreen(ActivityGustLockManage.class);
		device.tap("activity_guestlockmanage_tooglelay");
		assertTrue(DataHelperPasswordinfo.getGuestToogle(MAIN));
		device.screenOff().screenOn();
		assertScreen(ActivityGustLock.class);
	}

	@Test
	public void changesTheGestureAfterCheckingTheOldOne() {
		signInWithGesture();
		openSafeManage();
		device.tap("activity_savemanage_guestset");
		device.tap("activity_guestlockmanage_changelay");
		assertScreen(ActivityGustLockCheck.class);
		device.draw("activity_gustlockcheck_lock", "6-7-8-5");
		// A wrong old gesture leaves 2 tries, and the right one moves on to drawing the new
		// gesture twice.
		assertEquals("手势密码错误，剩余次数(2)", text("activity_gustlockcheck_message"));
		device.draw("activity_gustlockcheck_lock", "0-1-2-5");
		assertScreen(ActivityGustLockSet.class);
		device.draw("activity_gustlockset_lock", "2-4-6-7");
		device.draw("activity_gustlockset_lock", "2-4-6-7");
		assertScreen(ActivityGustLockManage.class);
		assertEquals("2467", server.state().subscriber(MAIN).signPassword);
		assertEquals("2467", DataHelperPasswordinfo.getGuestPassword(MAIN));
	}

	@Test
	public void forgotGestureSignsOutAndAsksForANewOneAfterSigningIn() {
		signInWithGesture();
		openSafeManage();
		device.tap("activity_savemanage_guestset");
		device.tap("activity_guestlockmanage_forgetlay");
		assertEquals("忘记手势密码，需重新登录", text("dialog_twobutton_content"));
		device.tap("确定");
		assertScreen(ActivityLogin.class);
		// Confirming signs out and clears the gesture on the server. The next login then sends the
		// user to set a new gesture before reaching the home screen.
		assertFalse(StaticClassContent.getIsLogin());
		assertNull(server.state().subscriber(MAIN).signPassword);
		// Only the password is typed; the login form is expected to still hold the number.
		device.type("activity_login_password", "123456");
		device.tap("activity_login_login");
		assertScreen(ActivityGustLockSet.class);
		device.draw("activity_gustlockset_lock", "3-4-5-8");
		device.draw("activity_gustlockset_lock", "3-4-5-8");
		assertScreen(ActivityMain.class);
		assertEquals("3458", server.state().subscriber(MAIN).signPassword);
	}

	@Test
	public void screenOffThenOnAsksForTheGesture() {
		signInWithGesture();
		openSafeManage();
		device.screenOff().screenOn();
		assertScreen(ActivityGustLock.class);
		// Back does not get past the lock; only the right gesture returns to the screen that was
		// open.
		device.back();
		assertScreen(ActivityGustLock.class);
		device.draw("activity_gustlock_lock", "0-1-2-5");
		assertScreen(ActivitySaveManage.class);
	}

	// ---- rules and error paths ----

	@Test
	public void payPasswordFormRejectsMismatchShortAndWrongCode() {
		signInPlain();
		openSafeManage();
		device.tap("activity_savemanage_payset");
		device.tap("activity_payapssset_prove_progresslay");
		// The mismatch is reported before anything else, then a five-digit password. 000000 stands
		// in for the code in those two steps, because those checks come first.
		typePayForm("246801", "246802", "000000");
		assertEquals("两次输入的支付密码不一致", Device.toastText());
		typePayForm("24680", "24680", "000000");
		assertEquals("支付密码须为6位数字", Device.toastText());
		String code = server.state().lastPayCode(PLAIN);
		// Picks a code guaranteed to differ from the one sent, so the wrong-code message is
		// certain.
		typePayForm("246801", "246801", code.equals("000000") ? "000001" : "000000");
		assertEquals("验证码错误，请重新输入", Device.toastText());
		assertScreen(ActivityPaypassSet.class);
		// No rejected form saves anything, on the server or on the phone.
		assertTrue(server.state().subscriber(PLAIN).payPassword.isEmpty());
		assertTrue(TextUtils.isEmpty(DataHelperPasswordinfo.getPayPassword(PLAIN)));
	}

	@Test
	public void aRefusedOrFailedCodeRequestGivesTheButtonBack() {
		signIn();
		openSafeManage();
		// Three requests in a row are each accepted and start the 60 s countdown. The fourth is
		// refused with a five-minute message, and the button comes straight back.
		for (int i = 0; i < 3; i++) {
			device.tap("activity_savemanage_payset");
			device.tap("activity_payapssset_prove_progresslay");
			assertEquals("60秒后重发", text("activity_payapssset_prove_progresstext"));
			device.back();
		}
		device.tap("activity_savemanage_payset");
		device.tap("activity_payapssset_prove_progresslay");
		assertTrue(Device.toastText(), Device.toastText().contains("5分钟之内"));
		assertEquals("获取验证码", text("activity_payapssset_prove_progresstext"));

		// With the server gone the request fails; within 2 s the button text and a zero progress
		// bar are restored.
		server.stop();
		device.tap("activity_payapssset_prove_progresslay");
		assertEquals("短信验证码获取失败，请重新获取", Device.toastText());
		device.waitSeconds(2);
		assertEquals("获取验证码", text("activity_payapssset_prove_progresstext"));
		assertEquals(0, ((ProgressBar) device.find("activity_payapssset_prove_progressbar")).getProgress());
	}

	@Test
	public void wrongPayPasswordsLockItUntilANewOneIsSet() {
		signIn();
		giveCoins("10");
		keys("111111");
		// Each wrong entry counts down the tries left, 2 then 1. The third locks the password on
		// the server and swaps in the lock dialog.
		assertEquals("支付密码输入错误，还允许输错2次", text("dialog_paypassword_error"));
		keys("111111");
		assertEquals("支付密码输入错误，还允许输错1次", text("dialog_paypassword_error"));
		keys("111111");
		assertTrue(device.dialog() instanceof DialogPaypassSave);
		assertEquals("支付密码已锁定", text("dialog_paypass_save_title"));
		assertTrue(server.state().subscriber(MAIN).payLocked);

		device.tap("dialog_paypass_save_close");
		// Trying again while locked shows the lock dialog again instead of the pay dialog.
		device.tap("view_fluxsend_one_bagredpacket");
		assertEquals("支付密码已锁定", text("dialog_paypass_save_title"));
		device.tap("找回支付密码");
		assertScreen(ActivityPaypassSet.class);
		device.tap("activity_payapssset_prove_progresslay");
		// Resetting through the SMS code returns to the red packet screen, where the new password
		// then pays.
		typePayForm("864200", "864200", server.state().lastPayCode(MAIN));
		assertEquals("支付密码修改成功", Device.toastText());
		assertScreen(ActivityFluxRedPacket.class);
		device.tap("view_fluxsend_one_bagredpacket");
		assertTrue(device.dialog() instanceof DialogPayPassword);
		keys("864200");
		assertNull(device.dialog());
	}

	@Test
	public void spendingWithoutAPayPasswordLeadsToSettingOne() {
		Subscriber s = server.state().subscriber(MAIN);
		// Cleared on the server before sign-in, so the app meets an account with no pay password
		// when it tries to pay.
		s.payPassword = "";
		signIn();
		giveCoins("10");
		assertTrue(device.dialog() instanceof DialogPaypassSave);
		assertEquals("未设置支付密码", text("dialog_paypass_save_title"));
		device.tap("dialog_paypass_save_buttonone");
		assertScreen(ActivityPaypassSet.class);
		assertTrue(device.screen().contains("设置支付密码"));
	}

	@Test
	public void gestureSetRejectsShortAndDifferentDrawingsAndStartsOverOnReset() {
		signInPlain();
		openSafeManage();
		device.tap("activity_savemanage_guestset");
		device.tap("activity_guestlockmanage_tooglelay");
		// Three points are refused as too short, and the next drawing still counts as the first.
		device.draw("activity_gustlockset_lock", "0-1-2");
		assertEquals("至少连接4个点，请重新绘制", text("activity_gustlockset_message"));
		device.draw("activity_gustlockset_lock", "0-1-2-5");
		device.draw("activity_gustlockset_lock", "0-1-2-4");
		assertEquals("与上次绘制不一致，请重新绘制", text("activity_gustlockset_message"));
		// The title's right button starts the setting over, discarding the first drawing.
		device.tap("title_right_btn");
		assertEquals("请绘制解锁图案", text("activity_gustlockset_message"));
		device.draw("activity_gustlockset_lock", "6-4-2-5");
		device.draw("activity_gustlockset_lock", "6-4-2-5");
		assertScreen(ActivityGustLockManage.class);
		assertEquals("6425", server.state().subscriber(PLAIN).signPassword);
	}

	@Test
	public void threeWrongGesturesOnTheLockSignOut() {
		signInWithGesture();
		device.screenOff().screenOn();
		// The too-short drawing does not use up a try. Two wrong drawings leave 1, the third gives
		// the toast, and a fourth still shows 0 left before the app leaves the lock.
		device.draw("activity_gustlock_lock", "0-1-2");
		assertEquals("至少连接4个点，请重新绘制", text("activity_gustlock_message"));
		device.draw("activity_gustlock_lock", "3-4-5-8");
		device.draw("activity_gustlock_lock", "3-4-5-8");
		assertEquals("手势密码错误，剩余次数(1)", text("activity_gustlock_message"));
		device.draw("activity_gustlock_lock", "3-4-5-8");
		assertEquals("手势密码错误次数过多，请重新登录", Device.toastText());
		device.draw("activity_gustlock_lock", "3-4-5-8");
		assertEquals("手势密码错误，剩余次数(0)", text("activity_gustlock_message"));
		device.waitSeconds(1.5);
		assertScreen(ActivityLogin.class);
		assertFalse(StaticClassContent.getIsLogin());
		// Signing out this way also removes the saved login password.
		assertNull(SharedUtil.readSharedMethod("userinfo", "password", null));
	}

	@Test
	public void threeWrongOldGesturesSignOut() {
		signInWithGesture();
		openSafeManage();
		device.tap("activity_savemanage_guestset");
		device.tap("activity_guestlockmanage_changelay");
		// Four wrong old gestures end in the same too-many-tries toast and, after 1.5 s, a
		// sign-out to the login screen.
		for (int i = 0; i < 4; i++)
			device.draw("activity_gustlockcheck_lock", "3-4-5-8");
		assertEquals("手势密码错误次数过多，请重新登录", Device.toastText());
		assertEquals("手势密码错误，剩余次数(0)", text("activity_gustlockcheck_message"));
		device.waitSeconds(1.5);
		assertScreen(ActivityLogin.class);
		assertFalse(StaticClassContent.getIsLogin());
	}
}
