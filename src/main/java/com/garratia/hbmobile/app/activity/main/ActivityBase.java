/*
 * Base activity whose lifecycle gives every subclass the same session, theming and login handling.
 * onCreate reads the session id and phone number from the intent extras, falling back to AppConfig
 * for either one that is missing. It then registers the activity with StatusBarUtil, builds the
 * service and loading helpers, and checks which activity is on top. onResume applies the status
 * bar tint and records the activity as AppConfig.activeActivity. It also opens the gesture lock
 * screen when one is due. The listener and request callbacks are empty defaults for subclasses to
 * override, and touches go to a gesture detector so a rightward fling closes the page.
 */
package com.garratia.hbmobile.app.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.savemanage.ActivityGustLock;
import com.garratia.hbmobile.app.callback.RequestCallback;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.config.PreferenceKeys;
import com.garratia.hbmobile.app.data.LockSettings;
import com.garratia.hbmobile.app.helper.LoadingHelper;
import com.garratia.hbmobile.app.helper.LoginNavigator;
import com.garratia.hbmobile.app.helper.ServiceHelper;
import com.garratia.hbmobile.app.myinterface.OtherLoginCallback;
import com.garratia.hbmobile.app.ui.ToastManager;
import com.xxs.sdk.manager.StatusBarUtil;
import com.xxs.sdk.util.AnalyticsUtil;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.ConfigUtil;
import com.xxs.sdk.util.DensityUtil;
import com.xxs.sdk.util.PreferenceUtil;
import com.xxs.sdk.util.ScreenUtil;
import com.xxs.sdk.util.TintManager;

/**
 * Every listener method here is a no-op default, so subclasses override only the callbacks they
 * use and may call super safely.
 */
public class ActivityBase extends FragmentActivity
		implements
		GestureDetector.OnGestureListener,
		View.OnClickListener,
		AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener,
		RequestCallback,
		OtherLoginCallback {

	/**
	 * Created in onCreate, so it stays null until super.onCreate has run in a subclass.
	 */
	public ServiceHelper serviceHelper;

	protected LoadingHelper loadingHelper;

	protected String phoneNumber;

	protected int themeColor;

	protected TintManager tintManager;

	private boolean tintEnabled;

	/**
	 * Filled by readIntentExtras from the "sid" extra or AppConfig; subclasses forward it to
	 * fragments and dialogs.
	 */
	public String sessionId;

	// 页面手势
	private GestureDetector gestureDetector = null;

	/**
	 * One-shot hook: onActivityResult calls it at most once and then clears it, so it must be set
	 * again before each launch that expects a result.
	 */
	public com.sina.weibo.sdk.a.a.a activityResultListener;

	/**
	 * onCreate calls this with the theme colour and tint on, and onResume reads both values, so a
	 * subclass that calls it after super.onCreate overrides the defaults.
	 */
	protected void setThemeAndTint(int color, boolean tintEnable) {
		themeColor = color;
		tintEnabled = tintEnable;
	}

	/**
	 * Compares the activity class that ClickUtil reports on top with what the app expects, and
	 * shows a risk toast on a mismatch. Below Lollipop the expected set is every activity in
	 * StatusBarUtil's stack; from Lollipop on it is the single name ScreenUtil reports.
	 */
	private void checkPageSafety() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			String className = ClickUtil.getTopActivityClassName();
			boolean validated = false;
			for (Activity activity : StatusBarUtil.getActivityStack()) {
				if (activity.getClass().getName().equals(className)) {
					validated = true;
					break;
				}
			}
			if (!validated) {
				ToastManager.getInstance().show("当前页面存在风险",
						R.drawable.icon_error);
			}
		} else {
			String className = ClickUtil.getTopActivityName();
			boolean validated = className.equals(ScreenUtil
					.getTopActivityName());
			if (!validated) {
				ToastManager.getInstance().show("当前页面存在风险",
						R.drawable.icon_error);
			}
		}
	}

	/**
	 * Wraps the message in a font tag, white from Honeycomb on and black below it, so the error
	 * popup text stays readable on each platform's popup background.
	 */
	protected void setErrorText(TextView textView, String msg) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			@SuppressWarnings("deprecation")
			CharSequence error = Html.fromHtml("<font color=#FFFFFF>" + msg
					+ "</font>");
			textView.setError(error);
		} else {
			@SuppressWarnings("deprecation")
			CharSequence error = Html.fromHtml("<font color=#000000>" + msg
					+ "</font>");
			textView.setError(error);
		}
	}

	@Override
	public void onRequestFailed(String tag, int errorCode, Exception exception) {
	}

	@Override
	public void onRequestSucceeded(String tag, String result) {

	}

	@Override
	public void onRequestStart(String tag) {

	}

	@Override
	public void onRequestEnd(String tag) {

	}

	/**
	 * Each value is resolved on its own: if the extras exist but lack "phonenumber", the session
	 * id can still come from the intent while the phone number comes from AppConfig. Subclasses
	 * override this and call super first, as ActivityFluxPackage does.
	 */
	protected void readIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("sid")) {
				sessionId = bundle.getString("sid");
			} else {
				sessionId = AppConfig.getSessionId();
			}
			if (bundle.containsKey("phonenumber")) {
				phoneNumber = bundle.getString("phonenumber");
			} else {
				phoneNumber = AppConfig.getPhoneNumber();
			}
		} else {
			sessionId = AppConfig.getSessionId();
			phoneNumber = AppConfig.getPhoneNumber();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The listener is cleared even when it was already null, so a result never reaches a
		// listener from an earlier launch.
		if (activityResultListener != null) {
			activityResultListener.a(requestCode, resultCode, data);
		}

		activityResultListener = null;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tintManager = new TintManager();

		// These defaults are applied in onResume; see setThemeAndTint for overriding them.
		setThemeAndTint(R.color.themecolor, true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		ConfigUtil.init();

		// Runs before the helpers are built, so sessionId and phoneNumber are already set when a
		// subclass's onCreate continues after super.
		readIntentExtras();

		gestureDetector = new GestureDetector(this, this);

		// Adds this activity to the stack that checkPageSafety and the lock check in onResume
		// read; onDestroy removes it again.
		StatusBarUtil.register(this);

		serviceHelper = new ServiceHelper(this);
		loadingHelper = new LoadingHelper(this);

		// Runs last so this activity is already registered when the stack is searched.
		checkPageSafety();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		StatusBarUtil.unregister(this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// Only a left-to-right swipe wider than 50dp closes the page; a fling where either event
		// is null, or that goes leftward or less far, returns true and the page stays.
		if (e1 != null && e2 != null && e2.getX() - e1.getX() > DensityUtil.dp2px(50)) {
			final Activity activity = this;
			activity.finish();
			return false;
		}

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

	}

	/**
	 * Clears the logged-in flag, the stored token and password, and the saved login info, then
	 * opens the login page with the server's message. onOtherLoginCallback repeats the same steps.
	 */
	@Override
	public void onLoginOverdue(String info) {
		AppConfig.setLoggedIn(false);
		PreferenceUtil.remove(PreferenceKeys.Account.FILE_NAME, PreferenceKeys.Account.USER_TOKEN);
		PreferenceUtil.remove(PreferenceKeys.Account.FILE_NAME, PreferenceKeys.Account.USER_PASSWORD);
		PreferenceUtil.putString(PreferenceKeys.Settings.FILE_NAME, PreferenceKeys.Settings.LOGIN_INFO, "");
		LoginNavigator.getInstance(this).navigateToLogin(info);
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public void onOtherLoginCallback(String info) {
		AppConfig.setLoggedIn(false);
		PreferenceUtil.remove(PreferenceKeys.Account.FILE_NAME, PreferenceKeys.Account.USER_TOKEN);
		PreferenceUtil.remove(PreferenceKeys.Account.FILE_NAME, PreferenceKeys.Account.USER_PASSWORD);
		PreferenceUtil.putString(PreferenceKeys.Settings.FILE_NAME, PreferenceKeys.Settings.LOGIN_INFO, "");
		LoginNavigator.getInstance(this).navigateToLogin(info);
	}

	@Override
	protected void onPause() {
		super.onPause();

		AnalyticsUtil.trackPageEnd(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Applied on every resume so that a colour changed through setThemeAndTint takes effect.
		if (tintEnabled) {
			tintManager.apply(this, themeColor);
		}

		// Lets code without an activity reference, such as ActivityFluxRock's request handling,
		// route login expiry to the visible page.
		AppConfig.activeActivity = this;
		// 判断是否需要显示手势密码界面
		if (LockSettings.isLockEnabled(phoneNumber)) {
			// The lock page opens only when the lock is enabled for this phone number and
			// globally, the app reports it locked, and no lock page is already open, so resuming
			// several activities cannot stack duplicates.
			if (AppConfig.lockEnabled && AppConfig.isLocked() &&
                    !StatusBarUtil.isActivityOpen(ActivityGustLock.class)) {
                Intent intent = new Intent(this, ActivityGustLock.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
		}

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumes reach the activity, so the fling-to-close works
		// on empty areas of the page.
		return gestureDetector.onTouchEvent(event);
	}
}
