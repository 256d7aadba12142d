/*
 * Checks the saved gesture and reports the outcome to the activity that started it for a result.
 * The pattern for phoneNumber is loaded into a verifying lock view. Short patterns and wrong
 * patterns show an error and shake the message, and after three failures a delayed message goes to
 * the lockout handler. A correct pattern returns RESULT_OK with the boolean extra isright set to
 * true, which ActivityGustLockManage reads for request code 1.
 */
package com.garratia.hbmobile.app.activity.savemanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.data.LockSettings;
import com.garratia.hbmobile.app.util.AnimationFactory;
import com.garratia.hbmobile.app.util.ToastManager;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.callback.XGuestureCallback;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.view.XGuestureLock;

/**
 * 手势密码校验页面2
 */
public class ActivityGustLockCheck2 extends ActivityBase implements XGuestureCallback {

	private TitleBar titleBar;
	private XGuestureLock lockView;
	private TextView messageView;
	/**
	 * Attempts left. It starts at 3, and only code 2 results lower it.
	 */
	private int restTimes = 3;
	private Handler handler = new GustLockCheck2LockoutHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gustlockcheck);
		checkPageSafety();
	}

	/**
	 * 初始化手势密码校验页面的控件
	 */
	private void checkPageSafety() {
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		titleBar.setTitleBackGround(AppConfig.titleBackground);
		lockView = (XGuestureLock) findViewById(R.id.activity_gustlockcheck_lock);
		messageView = (TextView) findViewById(R.id.activity_gustlockcheck_message);

		lockView.setVerify(true);
		// If the stored gesture is null, append turns it into the text null rather than throwing.
		lockView.setHaschoosed(new StringBuilder().append(LockSettings.getGesture(phoneNumber)));
		titleBar.setleftClickListener(this);
		lockView.setxCallback(this);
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
			// For example, the second failure shows the error text followed by (1).
			messageView.setText(getString(R.string.string_gustlockcheck_error) + "("
					+ restTimes + ")");
			messageView.setTextColor(getResources().getColor(R.color.themecolor3));
			playShakeAnimation();
			// Once the count is zero or below, each further failure also shows the toast and
			// queues message 0 again.
			if (restTimes <= 0) {
				ToastManager.getInstance().showWithIcon(
						getString(R.string.string_gustlockcheck_error_overthree),
						R.drawable.icon_error);
				handler.sendEmptyMessageDelayed(0, 1000);
			}
			break;
		case 3:
			// 校验成功，返回校验结果
			Intent i = new Intent();
			i.putExtra("isright", true);
			setResult(RESULT_OK, i);
			finish();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!ClickUtil.isFastClick()) {
			switch (v.getId()) {
			case R.id.title_left_btn:
				// Closing here never calls setResult, so the caller gets RESULT_CANCELED with null
				// data and ActivityGustLockManage leaves its switch unchanged.
				finish();
				break;
			}
		}
	}
}
