/*
 * Lets the user draw a gesture pattern twice, then sends it to the server and stores it locally
 * for the current phone number. The lock widget reports each event to onXGuestureLockCallback as a
 * type code. Codes 1 and 2 show an error message and shake it. Code 4 copies the first pattern
 * into the indicator and asks for the second entry. Code 3 starts the request tagged SETGUESTID,
 * whose HTTP callbacks either save the pattern and close the screen or call resetMethod so both
 * entries start over.
 */
package com.garratia.hbmobile.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.myinterface.XGuestureLockCallback;
import com.xxs.sdk.view.XGuestureLock;
import com.xxs.sdk.view.XGuestureLockIndicator;

/**
 * 设置手势密码，统计需要设置两次
 */
public class ActivityGustLockSet extends ActivityBase implements XGuestureLockCallback{
	
	private static String LOG_TAG = ActivityGustLockSet.class.getName();
	
	private TitleBar mTitllebar;
	private XGuestureLock guestLock;
	private XGuestureLockIndicator guestIndictor;
	private TextView message;
	/**
	 * Request id passed with the set-pattern call; it is built from the class name so it differs
	 * from request ids used on other screens.
	 */
	private String SETGUESTID = LOG_TAG + "setguest";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StaticClassContent.reloginfromguest = false;
		setContentView(R.layout.activity_gustlockset);
		findViewMethod();
	}
	
	/**
	 * 找出控件
	 */
	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		guestLock = (XGuestureLock) findViewById(R.id.activity_gustlockset_lock);
		guestIndictor = (XGuestureLockIndicator) findViewById(R.id.activity_gustlockset_indicator);
		message = (TextView) findViewById(R.id.activity_gustlockset_message);
		
		mTitllebar.setleftClickListener(this);
		mTitllebar.setRightClickListener(this);
		// The title buttons and the lock all report back to this activity, which is why it
		// implements the lock callback as well as click handling.
		guestLock.setxCallback(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			resetMethod();
			break;
		}
	}
	
	/**
	 * 重置方法
	 */
	private void resetMethod() {
		// Clears the lock's verify flag, the lock and the indicator together, then restores the
		// first-entry prompt in the normal colour, so the user enters the pattern twice again.
		guestLock.setVerify(false);
		guestLock.clearMethod();
		guestIndictor.clearMethod();
		message.setText(getString(R.string.string_guestset_typefirst));
		message.setTextColor(getResources().getColor(R.color.heise));
	}

	@Override
	public void onXGuestureLockCallback(int type) {
		switch (type) {
		case 1:
			message.setText(getString(R.string.string_guestset_short));
			message.setTextColor(getResources().getColor(R.color.themecolor3));
			startAnimationMethod();
			break;
		case 2:
			message.setText(getString(R.string.string_guestset_notsame));
			message.setTextColor(getResources().getColor(R.color.themecolor3));
			startAnimationMethod();
			break;
		case 3:
			// The pattern is read from the lock here and read again in succedExecuteHttp, so the
			// lock must not be cleared while the request is pending.
			HttpClintClass.getMethod().getSetGuestPassMethod(sid, guestLock.getHaschoosed().toString(), SETGUESTID, true, this);
			break;
		case 4:
			guestIndictor.setSelectedMethod(guestLock.getHaschoosed().toString());
			message.setText(getString(R.string.string_guestset_typesecond));
			message.setTextColor(getResources().getColor(R.color.heise));
			break;
		}
	}
	
	/**
	 * 开始动画
	 */
	private void startAnimationMethod() {
		// Shifts the message horizontally between -10% and +10% of its own width, a short shake
		// that draws attention to the error text.
		TranslateAnimation anima = ManagerAnimation.getMethod().setTranslateAnimation(
				Animation.RELATIVE_TO_SELF, -0.1f,
				Animation.RELATIVE_TO_SELF, 0.1f, 
				Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, 0f, 100L, 0L, null, false,5,Animation.REVERSE);
		message.startAnimation(anima);
	}
	
	@Override
	public void preExecuteHttp(String threadId) {
		super.preExecuteHttp(threadId);
		netanimdialog.showDialog(threadId);
	}
	
	@Override
	public void succedExecuteHttp(String threadId, String result) {
		super.succedExecuteHttp(threadId, result);
		netanimdialog.hidDialog();
		JSONObject jsonObject = JSONObject.parseObject(result);
		// Only code 200 counts as success: the pattern still held by the lock is stored for this
		// phone number and the gesture toggle is switched on.
		if (jsonObject.getIntValue("code") == 200) {
			DataHelperPasswordinfo.addGuestPassword(guestLock.getHaschoosed().toString(),phonenumber);
			DataHelperPasswordinfo.addGuestToogle(true,phonenumber);
			ManagerToast.getMethod().showToastMethod("手势密码设置成功");
			finish();
		}else {
			// Any other code shows the server's info text and restarts both entries.
			ManagerToast.getMethod().showToastMethod(jsonObject.getString("info") + "，请重新设置");
			resetMethod();
		}

	}
	
	@Override
	public void failExecuteHttp(String threadId, int code, Exception e) {
		super.failExecuteHttp(threadId, code, e);
		netanimdialog.hidDialog();
		// A network failure also clears both entries, so no half-finished pattern is kept.
		resetMethod();
		ManagerToast.getMethod().showToastMethod(e.getMessage() + "，请重新设置" , R.drawable.icon_error);
	}
}
