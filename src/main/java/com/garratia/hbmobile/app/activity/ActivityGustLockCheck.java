/*
 * Checks the current gesture password before it may be changed: the lock view verifies input
 * against the gesture stored for this phone number. A correct gesture opens ActivityGustLockSet
 * and closes this page. Three wrong ones show a toast, and one second later the handler logs the
 * user out to the login page. The title bar's left button just closes the page.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.myinterface.XGuestureLockCallback;
import com.xxs.sdk.util.SharedUtil;
import com.xxs.sdk.view.XGuestureLock;

/**
 * 手势密码验证
 */
public class ActivityGustLockCheck extends ActivityBase implements
		XGuestureLockCallback {

	private XGuestureLock guestLock;
	private TextView message;
	private TitleBar mTitllebar;
	/**
	 * Wrong attempts left, starting at 3 for each instance of this page.
	 */
	private int leftchance = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gustlockcheck);
		findViewMethod();
	}

	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		guestLock = (XGuestureLock) findViewById(R.id.activity_gustlockcheck_lock);
		message = (TextView) findViewById(R.id.activity_gustlockcheck_message);

		guestLock.setVerify(true);
		// The expected pattern is the stored gesture for phonenumber.
		guestLock.setHaschoosed(new StringBuilder().append(DataHelperPasswordinfo.getGuestPassword(phonenumber)));
		mTitllebar.setleftClickListener(this);
		guestLock.setxCallback(this);
	}

	// 抽取消息提示抖动效果
	private void startAnimationMethod() {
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
		switch (v.getId()) {
		// 返回
		case R.id.title_left_btn:
			finish();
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
			message.setText(ActivityGustLockCheck.this
					.getString(R.string.string_guestset_short));
			message.setTextColor(ActivityGustLockCheck.this.getResources().getColor(R.color.themecolor3));
			startAnimationMethod();
			break;
		case 2:// 验证错误
			// After the third miss the counter stays at 0 and later misses are ignored, so logout
			// is scheduled once.
			if (leftchance <= 0) {
				break;
			}
			leftchance--;
			// Shows the remaining count; e.g. the first miss appends "(2)".
			message.setText(ActivityGustLockCheck.this
					.getString(R.string.string_gustlockcheck_error)
					+ "(" + leftchance + ")");
			message.setTextColor(ActivityGustLockCheck.this.getResources()
					.getColor(R.color.themecolor3));
			startAnimationMethod();
			if (leftchance <= 0) {
				ManagerToast.getMethod().showToastMethod(
						getString(R.string.string_gustlockcheck_error_overthree),
						R.drawable.icon_error);
				myHandler.sendEmptyMessageDelayed(0, 1000);
			}
			break;
		case 3:// 跳转到设置页
			// Success hands over to the set page, and finish removes this check page from the back
			// stack.
			Intent intent = new Intent(ActivityGustLockCheck.this, ActivityGustLockSet.class);
			startActivity(intent);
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
			case 0:// 错误次数过多，需重新登录
				// Same logout as the unlock screen: login flag off, remembered login and password
				// removed, login page opened.
				StaticClassContent.setIsLogin(false);
				SharedUtil.removeSharedMethod("userinfo", "isremenber");
				SharedUtil.removeSharedMethod("userinfo", "password");
				Intent intent02 = new Intent(mContext,ActivityLogin.class);
				mContext.startActivity(intent02);
				finish();
				break;
			default:
				break;
			}
		}
	};

	
}
