/*
 * Gesture-password unlock screen: the lock view checks input against the gesture saved for the
 * current phone number and reports each result to onXGuestureLockCallback. A correct gesture
 * closes the screen. Three wrong ones show a toast, and one second later the handler clears the
 * saved login and opens the login page. The back key and flings are not passed to the base
 * handling, and the manage and relogin texts lead to gesture management or a relogin dialog.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.myinterface.XGuestureLockCallback;
import com.xxs.sdk.util.SharedUtil;
import com.xxs.sdk.view.XGuestureLock;

/**
 * 手势锁登录
 */
public class ActivityGustLock extends ActivityBase implements
		XGuestureLockCallback {

	private XGuestureLock guestLock;
	private TextView message, manage, relogin;
	/**
	 * Wrong attempts left; counts down from 3 and is not reset while this activity lives.
	 */
	private int leftchance = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStusType(R.color.themecolor, false);
		setContentView(R.layout.activity_gustlock);
		findViewMethod();
	}

	private void findViewMethod() {
		guestLock = (XGuestureLock) findViewById(R.id.activity_gustlock_lock);
		message = (TextView) findViewById(R.id.activity_gustlock_message);
		manage = (TextView) findViewById(R.id.activity_gustlock_manage);
		relogin = (TextView) findViewById(R.id.activity_gustlock_relogin);

		guestLock.setVerify(true);
		// Verify mode, with the stored gesture for phonenumber from the base class as the expected
		// pattern.
		guestLock.setHaschoosed(new StringBuilder().append(DataHelperPasswordinfo.getGuestPassword(phonenumber)));
		guestLock.setxCallback(this);
		
		manage.setOnClickListener(this);
		relogin.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the shared screen-lock flag once this screen is showing.
		StaticClassContent.isscreenlock = false;
	}

	// 抽取消息提示抖动效果
	private void startAnimationMethod() {
		// Shakes the message text between -0.1 and 0.1 of its own width so the new message is
		// noticed.
		TranslateAnimation anima = ManagerAnimation.getMethod()
				.setTranslateAnimation(
						Animation.RELATIVE_TO_SELF,
                        -0.1f,
						Animation.RELATIVE_TO_SELF,
						0.1f,
						Animation.RELATIVE_TO_SELF,
						0,
						Animation.RELATIVE_TO_SELF,
						0,
						100,
						0,
						null,
						false,
						5,
						Animation.REVERSE);
		message.startAnimation(anima);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent01;
		switch (v.getId()) {
		// 管理
		case R.id.activity_gustlock_manage:
			intent01 = new Intent(ActivityGustLock.this, ActivityGustLockManage.class);
			startActivity(intent01);
			break;
		// 重新登录
		case R.id.activity_gustlock_relogin:
			// Shows a confirm/cancel dialog saying a forgotten gesture needs a fresh login, with
			// this activity passed as the listener argument.
			ManagerDialog.getMethod().showTwoButtonDialog(
					mContext,
					sid,
					null,
					this,
					"忘记手势密码",
					"忘记手势密码，需重新登录",
					mContext.getString(R.string.ensure),
					mContext.getString(R.string.cancle),
					15,
					null,
					false);
			
			break;
		default:
			break;
		}
	}

	// 手势密码输入验证回调，1。密码过短；2。验证错误；3，手势正确
	@Override
	public void onXGuestureLockCallback(int type) {

		switch (type) {
		case 1:// 重新输入
			message.setText(ActivityGustLock.this
					.getString(R.string.string_guestset_short));
			message.setTextColor(ActivityGustLock.this.getResources()
					.getColor(R.color.themecolor3));
			startAnimationMethod();
			break;
		case 2:// 验证错误
			// Once chances reach 0, further wrong gestures are ignored, so the logout message is
			// posted only once.
			if (leftchance <= 0) {
				break;
			}
			leftchance--;
			// The remaining count is appended; e.g. the first miss shows "(2)", and the third
			// shows "(0)" and schedules logout.
			message.setText(ActivityGustLock.this
					.getString(R.string.string_gustlockcheck_error)
					+ "(" + leftchance + ")");
			message.setTextColor(ActivityGustLock.this.getResources()
					.getColor(R.color.themecolor3));
			startAnimationMethod();
			if (leftchance <= 0) {
				ManagerToast.getMethod().showToastMethod(
						getString(R.string.string_gustlockcheck_error_overthree),
						R.drawable.icon_error);
				// Logout waits one second so the toast and shake are seen first.
				myHandler.sendEmptyMessageDelayed(0, 1000);
			}
			break;
		case 3:// 验证成功
			finish();
			break;
		default:
			break;
		}
	}

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Marks the user logged out and removes the remembered-login flag and stored
				// password from the "userinfo" preferences before opening the login page.
				StaticClassContent.setIsLogin(false);
				SharedUtil.removeSharedMethod("userinfo", "isremenber");
				SharedUtil.removeSharedMethod("userinfo", "password");
				Intent intent02 = new Intent(mContext,
						ActivityLogin.class);
				mContext.startActivity(intent02);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returns false in place of the base class's fling handling.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is reported as unhandled and super is skipped, so the default back action does
			// not run.
			return false;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
