/*
 * Lets the user draw a new gesture twice, uploads it, and stores it locally only after the server
 * accepts it. Lock view code 4 copies the drawn pattern into the indicator and asks for a second
 * drawing. Codes 1 and 2 show an error and shake the message. Code 3 sends the pattern and the
 * session id through HttpRequestManager, with this activity as the listener. The request callbacks
 * show and dismiss loadingHelper, pass codes 342 and 343 to AppConfig.loginCallback, and then
 * either save and enable the gesture or reset the input for another try.
 */
package com.garratia.hbmobile.app.activity.savemanage;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.data.LockSettings;
import com.garratia.hbmobile.app.net.HttpRequestManager;
import com.garratia.hbmobile.app.util.AnimationFactory;
import com.garratia.hbmobile.app.util.ToastManager;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.callback.XGuestureCallback;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.view.XGuestureLock;
import com.xxs.sdk.view.XGuestureLockIndicator;

/**
 * 设置手势密码
 */
public class ActivityGustLockSet extends ActivityBase implements XGuestureCallback {

	private static String className = ActivityGustLockSet.class.getName();
	/**
	 * Tag sent with the upload request, built from the class name plus a fixed suffix.
	 */
	private String guestKey = className + "setguest";

	private TitleBar titleBar;
	private XGuestureLockIndicator indicator;
	private TextView messageView;
	private XGuestureLock lockView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the shared pending flag as soon as this page is created.
		AppConfig.gestureSetPending = false;
		setContentView(R.layout.activity_gustlockset);
		checkPageSafety();
	}

	/**
	 * 初始化设置手势密码页面的控件
	 */
	private void checkPageSafety() {
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		titleBar.setTitleBackGround(AppConfig.titleBackground);
		lockView = (XGuestureLock) findViewById(R.id.activity_gustlockset_lock);
		indicator = (XGuestureLockIndicator) findViewById(R.id.activity_gustlockset_indicator);
		messageView = (TextView) findViewById(R.id.activity_gustlockset_message);

		titleBar.setleftClickListener(this);
		titleBar.setRightClickListener(this);
		lockView.setxCallback(this);
	}

	/**
	 * 重置手势输入
	 */
	private void resetInput() {
		// Clears the lock view and the indicator and restores the first-entry prompt in the normal
		// color. It is used after a failed request, after a rejected code and by the title's right
		// button.
		lockView.setVerify(false);
		lockView.reset();
		indicator.reset();
		messageView
				.setText(ActivityGustLockSet.this.getString(R.string.string_guestset_typefirst));
		messageView.setTextColor(ActivityGustLockSet.this.getResources().getColor(
				R.color.heise));
	}

	private void playShakeAnimation() {
		TranslateAnimation shakeAnimation = AnimationFactory.getInstance()
				.createTranslateAnimation(Animation.RELATIVE_TO_SELF, -0.1f,
						Animation.RELATIVE_TO_SELF, 0.1f,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
						0, 100, 0, null, false, 5, 2);
		messageView.startAnimation(shakeAnimation);
	}

	@Override
	public void onGuestureResult(int code) {
		switch (code) {
		case 1:
			// 手势密码点数过少
			messageView.setText(getString(R.string.string_guestset_short));
			messageView.setTextColor(getResources().getColor(R.color.themecolor3));
			playShakeAnimation();
			break;
		case 2:
			// 输入两次不一致
			messageView.setText(getString(R.string.string_guestset_notsame));
			messageView.setTextColor(getResources().getColor(R.color.themecolor3));
			playShakeAnimation();
			break;
		case 3:
			// 两次输入一致，提交手势密码
			HttpRequestManager.getInstance().setGesturePassword(sessionId, lockView.getHaschoosed().toString(),
					guestKey, true, this);
			break;
		case 4:
			// 请确认手势密码
			indicator.setSelectedMethod(lockView.getHaschoosed().toString());
			messageView
					.setText(ActivityGustLockSet.this.getString(R.string.string_guestset_typesecond));
			messageView.setTextColor(ActivityGustLockSet.this.getResources().getColor(
					R.color.heise));
			break;
		}
	}

	@Override
	public void onRequestFailed(String url, int rspcod, Exception ex) {
		super.onRequestFailed(url, rspcod, ex);
		// Dismissed before the reset, matching the show call in onRequestStart.
		loadingHelper.dismiss();
		resetInput();
		// Shows the exception message followed by a suffix asking the user to set the gesture
		// again.
		ToastManager.getInstance().showWithIcon(ex.getMessage() + "，请重新设置", R.drawable.icon_error);
	}

	@Override
	public void onRequestSucceeded(String url, String result) {
		super.onRequestSucceeded(url, result);
		loadingHelper.dismiss();
		// 解析Json数据
		JSONObject ja = JSONObject.parseObject(result);
		int errorCode = ja.getIntValue("code");
		// Codes 342 and 343 go to the shared login callback and stop here. If no callback is set,
		// they fall through to the check below; there any code other than 200 shows info and
		// resets.
		if (errorCode == 342) {
			if (AppConfig.loginCallback != null) {
				AppConfig.loginCallback.onLoginOverdue(ja.getString("info"));
				return;
			}
			// 在其他设备登录
		} else if (errorCode == 343) {
			if (AppConfig.loginCallback != null) {
				AppConfig.loginCallback.onOtherLoginCallback(ja.getString("info"));
				return;
			}
		}
		// Parses the same text a second time, so code here equals errorCode above.
		JSONObject jo = JSONObject.parseObject(result);
		int code = jo.getIntValue("code");
		if (code == 200) {
			// 设置成功
			LockSettings.saveGesture(lockView.getHaschoosed().toString(), phoneNumber);
			LockSettings.setGestureEnabled(true, phoneNumber);
			ToastManager.getInstance().show("手势密码设置成功");
			finish();
		} else {
			// 设置失败
			String info = jo.getString("info") + "，请重新设置";
			ToastManager.getInstance().show(info);
			resetInput();
		}
	}

	@Override
	public void onRequestStart(String url) {
		super.onRequestStart(url);
		// Shown at the start of each request and dismissed in both the success and the failure
		// callback.
		loadingHelper.show(url);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!ClickUtil.isFastClick()) {
			switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.title_right_btn:
				// The right title button lets the user start over from the first drawing at any
				// time.
				resetInput();
				break;
			}
		}
	}
}
