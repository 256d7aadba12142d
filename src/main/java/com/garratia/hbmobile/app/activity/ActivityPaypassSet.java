/*
 * Lets the user set or change a six-character payment password, confirmed by an SMS code. On
 * creation, the local password store is checked for an existing password for `phonenumber`; that
 * choice picks the title and the success message. One button requests the SMS and starts a
 * 60-second countdown that blocks repeat requests. The other button validates the three inputs and
 * sends the set-password request. On success the new password is also written to the local store
 * before the screen closes.
 */
package com.garratia.hbmobile.app.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.myinterface.MyTimerInterCallback;
import com.xxs.sdk.util.MyTimerUtil;

/**
 * 支付密码设置
 */
public class ActivityPaypassSet extends ActivityBase implements
		MyTimerInterCallback {
	private TitleBar mTitllebar;
	private static String LOG_TAG = ActivityPaypassSet.class.getName();
	/**
	 * Distinct thread ids let the shared HTTP callbacks tell the set-password request apart from
	 * the SMS request.
	 */
	private String SETPASSID = LOG_TAG + "setpaypass";
	private String GETPAYPASSSMS = LOG_TAG + "getpaypasssms";
	private EditText passwordfirst, passwordagain, provenumber;
	private TextView provetext, provemessage, ensure;
	private FrameLayout getprovenum;
	private ProgressBar proveprogress;
	private MyTimerUtil myTimer;
	/**
	 * Guards the SMS button: it is set when a request is sent and cleared by `timerFinish`,
	 * `timerCancle` or `onDestroy`.
	 */
	private boolean isTimerStarted;
	/**
	 * True when a payment password is already stored locally for this number. This switches the
	 * title and success text to their second variants.
	 */
	private boolean ishaspass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paypassset);
		ishaspass = !TextUtils.isEmpty(DataHelperPasswordinfo
				.getPayPassword(phonenumber));
		findViewMethod();
		initMethod();
	}

	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		passwordfirst = (EditText) findViewById(R.id.activity_payapssset_passfirst);
		passwordagain = (EditText) findViewById(R.id.activity_payapssset_passensure);
		provenumber = (EditText) findViewById(R.id.activity_payapssset_provenum);
		getprovenum = (FrameLayout) findViewById(R.id.activity_payapssset_prove_progresslay);
		proveprogress = (ProgressBar) findViewById(R.id.activity_payapssset_prove_progressbar);
		provetext = (TextView) findViewById(R.id.activity_payapssset_prove_progresstext);
		provemessage = (TextView) findViewById(R.id.activity_payapssset_message);
		ensure = (TextView) findViewById(R.id.activity_payapssset_ensure);
		mTitllebar.setleftClickListener(this);
		ensure.setOnClickListener(this);
		getprovenum.setOnClickListener(this);
		if (ishaspass) {
			mTitllebar.setTitle(getString(R.string.string_paypassset_title2));
		}
	}

	private void initMethod() {
		// The phone number is rendered in green by `Html.fromHtml` inside the explanatory message.
		provemessage.setText(Html
				.fromHtml("您正在为<font color=#77BF00>" + phonenumber
						+ "</font>设置支付密码。支付密码为6位数字，设置支付密码保障用户流量币安全"));
		// 60秒倒计时，每秒回调一次
		myTimer = new MyTimerUtil(60000L, 1000L, this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.activity_payapssset_ensure:
			String one = passwordfirst.getText().toString().trim();
			String two = passwordagain.getText().toString().trim();
			String three = provenumber.getText().toString().trim();
			// Checks run in a fixed order: first password, confirmation, SMS code, length, then
			// equality. Only the first failing check is toasted; for example, an empty code with
			// mismatched passwords reports the missing code.
			if (!TextUtils.isEmpty(one)) {
				if (!TextUtils.isEmpty(two)) {
					if (!TextUtils.isEmpty(three)) {
						// Only the length is tested, so any six characters pass on to the equality
						// check.
						if (one.length() == 6) {
							if (two.equals(one)) {
								// Sends the trimmed first password and SMS code together with
								// `sid`; the outcome arrives in `succedExecuteHttp` or
								// `failExecuteHttp`.
								HttpClintClass
										.getMethod()
										.getSetPayPassMethod(
												sid,
												passwordfirst.getText()
														.toString().trim(),
												provenumber.getText()
														.toString().trim(),
												SETPASSID, true, this);

							} else {
								ManagerToast
										.getMethod()
										.showToastMethod(
												getString(R.string.string_please_input_passwordnosame),
												R.drawable.icon_error);
							}
						} else {
							ManagerToast
									.getMethod()
									.showToastMethod(
											getString(R.string.string_please_input_sixnumber),
											R.drawable.icon_error);
						}
					} else {
						ManagerToast
								.getMethod()
								.showToastMethod(
										getString(R.string.string_please_input_provenum),
										R.drawable.icon_error);
					}
				} else {
					ManagerToast
							.getMethod()
							.showToastMethod(
									getString(R.string.string_please_input_passwordagain),
									R.drawable.icon_error);
				}
			} else {
				ManagerToast
						.getMethod()
						.showToastMethod(
								getString(R.string.string_please_input_password),
								R.drawable.icon_error);
			}
			break;
		case R.id.activity_payapssset_prove_progresslay:
			// While the countdown runs, taps are ignored, so at most one SMS request starts per
			// countdown.
			if (!isTimerStarted) {
				HttpClintClass.getMethod().getPaypassSmsMethod(sid,
						GETPAYPASSSMS, true, this);
				myTimer.start();
				isTimerStarted = true;
			}
			break;
		}
	}

	@Override
	public void preExecuteHttp(String threadId) {
		super.preExecuteHttp(threadId);
		// Only the set-password request shows the blocking dialog; the SMS request runs without
		// one.
		if (SETPASSID.equals(threadId)) {
			netdialog.showDialog(threadId);
		}
	}

	@Override
	public void succedExecuteHttp(String threadId, String result) {
		super.succedExecuteHttp(threadId, result);
		if (SETPASSID.equals(threadId)) {
			netdialog.hidDialog();
			JSONObject jsonObject = JSONObject.parseObject(result);
			// `fastjson`'s `getIntValue` yields 0 for a missing "code", which falls through to the
			// generic branch and toasts "info".
			if (jsonObject.getIntValue("code") == 200) {
				if (ishaspass) {
					ManagerToast
							.getMethod()
							.showToastMethod(
									getString(R.string.string_paypassset_password_succed2),
									R.drawable.icon_ensure_small_pressed);
				} else {
					ManagerToast
							.getMethod()
							.showToastMethod(
									getString(R.string.string_paypassset_password_succed),
									R.drawable.icon_ensure_small_pressed);
				}
				// The password is stored locally only after the server accepts it with 200. Later
				// visits then open in change mode.
				DataHelperPasswordinfo.addPayPassword(passwordfirst.getText()
						.toString().trim(), phonenumber);
				finish();
			} else if (jsonObject.getIntValue("code") == 401) {
				ManagerToast
						.getMethod()
						.showToastMethod(
								getString(R.string.string_paypassset_prove_error),
								R.drawable.icon_error);
			} else {
				ManagerToast.getMethod().showToastMethod(
						jsonObject.getString("info"), R.drawable.icon_error);
			}
		} else if (GETPAYPASSSMS.equals(threadId)) {
			JSONObject jsonObject = JSONObject.parseObject(result);
			// A non-200 SMS reply cancels the countdown, so the user can request again at once.
			if (jsonObject.getIntValue("code") != 200) {
				myTimer.onCancle();
				String info = jsonObject.getString("info");
				// When the server's message contains the five-minute text it is shown as is; any
				// other failure shows a generic retry message.
				if (info.contains("5分钟之内")) {
					ManagerToast.getMethod().showToastMethod(info,
							R.drawable.icon_error);
				} else {
					ManagerToast.getMethod().showToastMethod(
							"短信验证码获取失败，请重新获取", R.drawable.icon_error);
				}
			} else {
				ManagerToast.getMethod().showToastMethod(
						"短信验证码获取成功，请注意查收",
						R.drawable.icon_ensure_small_pressed);
			}
		}
	}

	@Override
	public void failExecuteHttp(String threadId, int code, Exception e) {
		super.failExecuteHttp(threadId, code, e);
		// An SMS failure cancels the countdown. Any other failure is the set-password request, so
		// its dialog is hidden.
		if (GETPAYPASSSMS.equals(threadId)) {
			myTimer.onCancle();
			ManagerToast.getMethod().showToastMethod("短信验证码获取失败，请重新获取",
					R.drawable.icon_error);
		} else {
			netdialog.hidDialog();
			ManagerToast.getMethod().showToastMethod(e.getMessage(),
					R.drawable.icon_error);
		}
	}

	@Override
	public void timerLeft(long lefttime) {
		// Treats `lefttime` as seconds remaining out of 60. Example: 45 left gives (60-45)*100/60
		// = 25 percent.
		proveprogress.setProgress((int) ((60L - lefttime) * 100L / 60L));
		provetext.setText(lefttime + getString(R.string.unit_miao) + "后重发");
	}

	@Override
	public void timerFinish() {
		provetext.setText(R.string.string_paypassset_getsms);
		// Unlike `timerCancle`, this also calls `cancel()` on the timer before clearing the guard
		// flag.
		myTimer.cancel();
		isTimerStarted = false;
		proveprogress.setProgress(0);
	}

	@Override
	public void timerCancle() {
		provetext.setText(R.string.string_paypassset_getsms);
		proveprogress.setProgress(0);
		isTimerStarted = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown is cancelled together with the activity, as in `timerFinish`.
		myTimer.cancel();
		isTimerStarted = false;

	}

}
