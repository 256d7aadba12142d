/*
 * Lock screen that asks for the saved gesture of the current phoneNumber before the app can be
 * used again. The lock view is put in verify mode with the stored pattern, and it reports each
 * attempt through onGuestureResult. Failures count down restTimes, and once that reaches zero a
 * delayed message goes to the lockout handler. A correct pattern just finishes the activity. The
 * two text links open gesture management or a relogin dialog, and the back key is kept away from
 * the base class.
 */
package com.garratia.hbmobile.app.activity.savemanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.data.LockSettings;
import com.garratia.hbmobile.app.util.AnimationFactory;
import com.garratia.hbmobile.app.util.DialogHelper;
import com.garratia.hbmobile.app.util.ToastManager;
import com.xxs.sdk.callback.XGuestureCallback;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.view.XGuestureLock;

/**
 * 手势密码校验
 */
public class ActivityGustLock extends ActivityBase implements XGuestureCallback {

	private TextView messageView, manageView, reloginView;
	private XGuestureLock lockView;
	/**
	 * Attempts left. It starts at 3 and only code 2 results lower it, so the third failure brings
	 * it to 0.
	 */
	private int restTimes = 3;
	/**
	 * Receives message 0 one second after the attempts run out. It is built with this activity as
	 * its argument.
	 */
	private Handler handler = new GustLockLockoutHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setThemeAndTint(R.color.themecolor, false);
		setContentView(R.layout.activity_gustlock);
		checkPageSafety();
	}

	/**
	 * 初始化手势密码校验页面的控件
	 */
	private void checkPageSafety() {
		lockView = (XGuestureLock) findViewById(R.id.activity_gustlock_lock);
		messageView = (TextView) findViewById(R.id.activity_gustlock_message);
		manageView = (TextView) findViewById(R.id.activity_gustlock_manage);
		reloginView = (TextView) findViewById(R.id.activity_gustlock_relogin);

		lockView.setVerify(true);
		// Loads the saved pattern as the value to check against. If getGesture returns null,
		// StringBuilder.append adds the four characters null rather than failing.
		lockView.setHaschoosed(new StringBuilder().append(LockSettings.getGesture(phoneNumber)));
		lockView.setxCallback(this);

		manageView.setOnClickListener(this);
		reloginView.setOnClickListener(this);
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
			// 校验失败
			restTimes--;
			// Shows the remaining count. For example, the first failure turns 3 into 2 and shows
			// the error text followed by (2).
			messageView.setText(getString(R.string.string_gustlockcheck_error) + "("
					+ restTimes + ")");
			messageView.setTextColor(getResources().getColor(R.color.themecolor3));
			playShakeAnimation();
			// The check uses <= 0, so every failure after the third (at -1, -2 and so on) also
			// shows the toast and queues another delayed message.
			if (restTimes <= 0) {
				ToastManager.getInstance().showWithIcon(
						getString(R.string.string_gustlockcheck_error_overthree),
						R.drawable.icon_error);
				// The one second delay leaves the toast and the shake visible before message 0
				// reaches the handler.
				handler.sendEmptyMessageDelayed(0, 1000);
			}
			break;
		case 3:
			// 校验成功
			finish();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Taps are handled only when ClickUtil.isFastClick returns false.
		if (!ClickUtil.isFastClick()) {
			switch (v.getId()) {
			case R.id.activity_gustlock_manage:
				startActivity(new Intent(this, ActivityGustLockManage.class));
				break;
			case R.id.activity_gustlock_relogin:
				// The dialog gets this activity both as context and as listener, together with the
				// session id; the remaining arguments go to DialogHelper unchanged.
				DialogHelper.getInstance().showDialog(this, sessionId, null, this, "忘记手势密码",
						"忘记手势密码，需重新登录", this.getString(R.string.ensure),
						this.getString(R.string.cancle), 15, null, false);
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the shared pending flag each time this screen comes to the front.
		AppConfig.lockScreenPending = false;
	}

	/*
	 * 禁掉手势密码Activity返回事件
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		boolean handled = false;
		switch (code) {
		case KeyEvent.KEYCODE_BACK:
				// The back key returns false without calling super.onKeyDown. Any other key code
				// goes to the base class.
				handled = false;
			break;
		default:
			handled = super.onKeyDown(code, event);
		}
		return handled;
	}

	/* 
	 * 使用手势操作会被这个回调
	 * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returns false for every fling, so no fling on this screen is reported as handled.
		return false;
	}
}
