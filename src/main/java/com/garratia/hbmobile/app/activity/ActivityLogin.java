/*
 * Login screen that accepts either a service password (loginway "1") or an SMS dynamic password
 * (loginway "2"), chosen with a radio group. On start it fills the fields from hex-encoded values
 * in the "userinfo" shared preferences and logs in automatically when the remember flag is set.
 * Each request is tagged with LoginId or Loginsms, and the HTTP callbacks branch on that tag. A
 * successful login saves the sid, phone number, pay password and gesture password, forwards the
 * launch extras to ActivityMain and finishes. A 60-second timer drives the countdown label on the
 * SMS button and blocks repeat requests while it runs.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.entity.EntityLoginInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.manage.XActivityManager;
import com.xxs.sdk.myinterface.MyTimerInterCallback;
import com.xxs.sdk.util.InfoUtil;
import com.xxs.sdk.util.LogUtil;
import com.xxs.sdk.util.MyTimerUtil;
import com.xxs.sdk.util.ProveUtil;
import com.xxs.sdk.util.SharedUtil;
import com.xxs.sdk.util.TransformUtil;

public class ActivityLogin extends ActivityBase implements RadioGroup.OnCheckedChangeListener,MyTimerInterCallback{
	
	private static final String LOG_TAG = ActivityLogin.class.getName();
	
	private EditText username,password;
	private Button login,getSms;
	private ImageView topImage,buttomImage;
	private LinearLayout loginlay;
	/**
	 * Tags for the two kinds of request; every HTTP callback compares its threadId against these
	 * to decide what to do.
	 */
	private String LoginId = LOG_TAG + "login";
	private String Loginsms = LOG_TAG + "getsms";
	/**
	 * Set once the entrance animation has run, so later calls to startAnimMethod do nothing.
	 */
	private boolean isAnimaed;
	private RadioGroup radioGroup;
	/**
	 * "1" means service password and "2" means SMS code; onCheckedChanged switches it. logintype
	 * is never changed in this class.
	 */
	private String loginway = "1";
	private String logintype = "1";
	private String action,flowValue,getPhone,getID;
	private MyTimerUtil myTimer;
	private boolean isTimerStarted;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allowJpush = false;
		XActivityManager.finishOtherActity(this);
		setContentView(R.layout.activity_login);
		// The views must be found before readUserinfoMethod fills them, and the timer must exist
		// before an SMS click can start it.
		findViewMethod();
		initMethod();
		readUserinfoMethod();
	}
	
	@Override
	protected void getBundleMethod() {
		super.getBundleMethod();
		
		// Each extra is copied only if present; missing ones stay null and are still passed on to
		// ActivityMain as null.
		Bundle bundle= getIntent().getExtras();
		if (bundle != null && bundle.containsKey("action")) {
			action = bundle.getString("action");
		}
		if (bundle != null && bundle.containsKey("flowValue")) {
			flowValue = bundle.getString("flowValue");
		}
		
		if (bundle != null && bundle.containsKey("getPhone")) {
			getPhone = bundle.getString("getPhone");
		}
		
		if (bundle != null && bundle.containsKey("getID")) {
			getID = bundle.getString("getID");
		}
		
	}
	
	/**
	 * 找控件ID
	 */
	private void findViewMethod() {
		username = (EditText) findViewById(R.id.activity_login_username);
		password = (EditText) findViewById(R.id.activity_login_password);
		login = (Button) findViewById(R.id.activity_login_login);
		loginlay = (LinearLayout) findViewById(R.id.activity_login_loginlay);
		topImage = (ImageView) findViewById(R.id.activity_login_top_icon);
		buttomImage = (ImageView) findViewById(R.id.activity_login_buttom_icon);
		radioGroup = (RadioGroup) findViewById(R.id.select_logintype_group);
		getSms = (Button) findViewById(R.id.activity_login_button_getsms);
		
		login.setOnClickListener(this);
		getSms.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
	}
	
	/**
	 * 初始化方法
	 */
	private void initMethod() {
		myTimer = new MyTimerUtil(60000, 1000, this);
	}

	/**
	 * 读取用户名  密码
	 */
	private void readUserinfoMethod(){
		// The stored values are hex-encoded and default to an empty string, so a first run leaves
		// both fields empty.
		username.setText(TransformUtil.decodeHexToString((String) SharedUtil.readSharedMethod("userinfo", "username", "")));
		password.setText(TransformUtil.decodeHexToString((String) SharedUtil.readSharedMethod("userinfo", "password", "")));
		// The remember flag is only written as true by a service-password login, and loginway
		// starts as "1", so the auto-login always uses the service-password way.
		if ((Boolean) SharedUtil.readSharedMethod("userinfo", "isremenber", false)) {
			HttpClintClass.getMethod().loginMethod(
					loginway,logintype,
					username.getText().toString().trim(),
					password.getText().toString().trim(),
					LoginId, this, true);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Because && binds tighter than ||, this reads as (hasFocus && not remembered) || not
		// logged in. The animation therefore also starts whenever the login state is false, even
		// when focus is lost.
		if (hasFocus && !((Boolean) SharedUtil.readSharedMethod("userinfo", "isremenber", false)) || !StaticClassContent.getIsLogin()) {
			startAnimMethod();
		}
	}
	
	/**
	 * 启动动画
	 */
	private void startAnimMethod(){
		// The offsets use the views' laid-out positions. For example, a top icon with getTop() of
		// 300px at a density where 20dp is 60px gets an offset of -240.
		if (!isAnimaed) {
			//上面图标
			Animation animatop=ManagerAnimation.getMethod().setTranslateAnimation(0, 0, 0, -topImage.getTop()+TransformUtil.dip2px(20), 1000, 1000, new DecelerateInterpolator(), true, 0, 1);
			//下面图标
			Animation animabuttom=ManagerAnimation.getMethod().setTranslateAnimation(0, 0, 0,InfoUtil.getScreenHeight()-buttomImage.getBottom()-TransformUtil.dip2px(60), 1000, 1000, new DecelerateInterpolator(), true, 0, 1);
			//登陆框
			Animation animaloginin=ManagerAnimation.getMethod().setScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 1000, 1000, null, true, 0, 1);
			
			topImage.startAnimation(animatop);
			buttomImage.startAnimation(animabuttom);
			// The login panel is made visible just before its scale-up starts, so it grows from
			// the centre instead of appearing at once.
			loginlay.setVisibility(View.VISIBLE);
			loginlay.startAnimation(animaloginin);
			isAnimaed = true;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.activity_login_button_getsms:
			// While the countdown runs, further taps are ignored, so at most one SMS request is
			// sent per 60-second window.
			if (!isTimerStarted) {
				if (TextUtils.isEmpty(username.getText().toString().trim())) {
					ManagerToast.getMethod().showToastMethod(getString(R.string.error_please_input_hbmobile),R.drawable.icon_error);
					username.requestFocus();
				}else if (!ProveUtil.isMobile(username.getText().toString().trim())) {
					ManagerToast.getMethod().showToastMethod(getString(R.string.error_login_phonetype_wrong),R.drawable.icon_error);
					username.requestFocus();
				}else {
					HttpClintClass.getMethod().getSMSMethod(username.getText().toString().trim(), Loginsms, true, this);
					myTimer.start();
					isTimerStarted = true;
					// The label is set to 60 at once rather than waiting for the first timer tick.
					getSms.setText("60"+getString(R.string.unit_miao));
				}
			}
			break;
		case R.id.activity_login_login:
			// Checks run in a fixed order: empty phone, phone format, empty password (with a
			// message that depends on the login way), then digits-only password. Only the first
			// failing check is reported.
			if (TextUtils.isEmpty(username.getText().toString().trim())) {
				ManagerToast.getMethod().showToastMethod(getString(R.string.error_please_input_hbmobile),R.drawable.icon_error);
				username.requestFocus();
			}else if (!ProveUtil.isMobile(username.getText().toString().trim())) {
				ManagerToast.getMethod().showToastMethod(getString(R.string.error_login_phonetype_wrong),R.drawable.icon_error);
				username.requestFocus();
			}else if (TextUtils.isEmpty(password.getText().toString().trim())) {
				if ("1".equals(loginway)) {
					ManagerToast.getMethod().showToastMethod("请输入服务密码",R.drawable.icon_error);
				}else {
					ManagerToast.getMethod().showToastMethod("请输入动态密码",R.drawable.icon_error);
				}
				password.requestFocus();
			}else if (!ProveUtil.isNumeric(password.getText().toString().trim())) {
				ManagerToast.getMethod().showToastMethod(getString(R.string.error_login_passwordtype_wrong),R.drawable.icon_error);
				password.requestFocus();
			}else {
				HttpClintClass.getMethod().loginMethod(
						loginway,logintype,
						username.getText().toString().trim(),
						password.getText().toString().trim(),
						LoginId, this, true);
			}
			break;
		}
	}
	
	@Override
	public void preExecuteHttp(String threadId) {
		super.preExecuteHttp(threadId);
		// SMS requests run without the blocking dialog; every other request shows it, keyed by
		// LoginId.
		if (!threadId.equals(Loginsms)) {
			netdialog.showDialog(LoginId);
		}
	}
	
	/**
	 * 写入用户名 密码
	 */
	private void writeUsernfoMethod(){
		// The username is always saved. The password and remember flag are saved only for a
		// service-password login, and an SMS login removes them so the next start does not log in
		// automatically.
		SharedUtil.writeSharedMethod("userinfo", "username", TransformUtil.encodeStringToHex(username.getText().toString().trim()));
		if ("1".equals(loginway)) {
			SharedUtil.writeSharedMethod("userinfo", "password", TransformUtil.encodeStringToHex(password.getText().toString().trim()));
			SharedUtil.writeSharedMethod("userinfo", "isremenber", true);
		}else {
			//验证码登陆不记住密码
			SharedUtil.removeSharedMethod("userinfo", "isremenber");
			SharedUtil.removeSharedMethod("userinfo", "password");
		}
	}
	
	/**
	 * 保存交易密码
	 * @param signpwd  ---签约密码
	 * @param paypwd  ---交易密码
	 */
	private void writePasswordMethod(String signpwd,String paypwd) {
		// An empty value and the literal string "null" from the server are both stored as null.
		if (TextUtils.isEmpty(paypwd) || "null".equals(paypwd)) {
			DataHelperPasswordinfo.addPayPassword(null,StaticClassContent.getPhoneNumber());
		}else {
			DataHelperPasswordinfo.addPayPassword(paypwd,StaticClassContent.getPhoneNumber());
		}
		// The gesture toggle is only set when no gesture password is stored yet for this phone.
		// For example, a first login with signpwd "abc" stores it and turns the toggle on. A later
		// login with an empty signpwd clears the stored value but leaves the toggle unchanged.
		if (TextUtils.isEmpty(DataHelperPasswordinfo.getGuestPassword(StaticClassContent.getPhoneNumber()))) {
			if (TextUtils.isEmpty(signpwd) || "null".equals(signpwd)) {
				DataHelperPasswordinfo.addGuestPassword(null,StaticClassContent.getPhoneNumber());
				DataHelperPasswordinfo.addGuestToogle(false,StaticClassContent.getPhoneNumber());
			}else {
				DataHelperPasswordinfo.addGuestPassword(signpwd,StaticClassContent.getPhoneNumber());
				DataHelperPasswordinfo.addGuestToogle(true,StaticClassContent.getPhoneNumber());
			}
		}else {
			if (TextUtils.isEmpty(signpwd) || "null".equals(signpwd)) {
				DataHelperPasswordinfo.addGuestPassword(null,StaticClassContent.getPhoneNumber());
			}else {
				DataHelperPasswordinfo.addGuestPassword(signpwd,StaticClassContent.getPhoneNumber());
			}
		}
	}
	
	
	@Override
	public void succedExecuteHttp(String threadId, String result) {
		super.succedExecuteHttp(threadId, result);
		if (threadId.equals(LoginId)) {
			EntityLoginInfo eInfo = EntityLoginInfo.paramsJson(result);
			netdialog.hidDialog();
			if (eInfo.getCode() == 200) {// 登陆成功后
				
				// Credentials, sid, phone number and login state are written before the passwords
				// are stored and before ActivityMain is started.
				writeUsernfoMethod();
				SharedUtil.writeSharedMethod("systemshared", "sid", eInfo.getSid());
				SharedUtil.writeSharedMethod("systemshared", "phonenumber", username.getText().toString().trim());
				StaticClassContent.setIsLogin(true);
				writePasswordMethod(eInfo.getSignpwd(),eInfo.getPaypwd());
				
				Intent intent = new Intent(this,ActivityMain.class);
				intent.putExtra("username", eInfo.getSUBNAME());
				intent.putExtra("phonenumber", username.getText().toString().trim());
				intent.putExtra("sid", eInfo.getSid());
				// The server sends these flags as strings, and only "1" maps to true.
				intent.putExtra("isfirstlogin", eInfo.getIsfirstlogin().equals("1"));
				intent.putExtra("comshare", eInfo.getComshare().equals("1")?true:false);
				intent.putExtra("action", action);
				intent.putExtra("flowValue",flowValue);
				intent.putExtra("getPhone",getPhone);
				intent.putExtra("getID",getID);
				// chanceId is written only when the server returns one, so an earlier value is
				// kept otherwise.
				if (!TextUtils.isEmpty(eInfo.getChanceId())) {
					SharedUtil.writeSharedMethod("systemshared", "chanceId", eInfo.getChanceId());
				}
				
				startActivity(intent);
				// The flow reward toast is skipped when the screen was opened with action
				// "request".
				if (eInfo.getIsGetFlow() == 1 && !"request".equals(action)) {
					ManagerToast.getMethod().showToastMethod("恭喜,获得" + eInfo.getFlow() + "个流量币", R.drawable.icon_ensure_small_pressed);
				}
				finish();
			} else {
				StaticClassContent.setIsLogin(false);
				if (!TextUtils.isEmpty(eInfo.getRetmsg())) {
					// Retcodes 713 and 103 get fixed messages; any other non-empty retmsg is shown
					// as sent. When retmsg is empty, the info field is shown instead. Either way
					// the form is revealed again.
					if ("713".equals(eInfo.getRetcode())) {
						ManagerToast.getMethod().showToastMethod("请输入蓝海通信手机号",R.drawable.icon_error);
					}else if ("103".equals(eInfo.getRetcode())) {
						ManagerToast.getMethod().showToastMethod("用户名或密码错误",R.drawable.icon_error);
					}else {
						ManagerToast.getMethod().showToastMethod(eInfo.getRetmsg(),R.drawable.icon_error);
					}
					startAnimMethod();
				}else {
					ManagerToast.getMethod().showToastMethod(eInfo.getInfo(),R.drawable.icon_error);
					startAnimMethod();
				}
			}
		}else if (threadId.equals(Loginsms)) {
			JSONObject obj = JSONObject.parseObject(result);
			if (obj.getIntValue("code") != 200) {
				// A non-200 reply stops the countdown. Retcode SSO0202 gets a fixed message, and
				// every other code gets a generic failure message.
				myTimer.onCancle();
				if (("SSO0202").equals(obj.getString("retcode"))) {
					ManagerToast.getMethod().showToastMethod("请输入蓝海通信手机号",R.drawable.icon_error);
				}else {
					ManagerToast.getMethod().showToastMethod("动态密码获取失败",R.drawable.icon_error);
				}
			}else {
				ManagerToast.getMethod().showToastMethod("动态密码获取成功，请注意查收", R.drawable.icon_ensure_small_pressed);
			}
		}
	}
	
	@Override
	public void failExecuteHttp(String threadId, int code, Exception e) {
		super.failExecuteHttp(threadId, code, e);
		// Any failure hides the dialog, shows the exception text and marks the user as logged out.
		netdialog.hidDialog();
		LogUtil.e(LOG_TAG, e);
		ManagerToast.getMethod().showToastMethod(e.getMessage(),R.drawable.icon_error);
		StaticClassContent.setIsLogin(false);
		// An SMS failure only stops the countdown; a login failure reveals the form so the user
		// can type credentials.
		if (threadId.equals(Loginsms)) {
			myTimer.onCancle();
		}else {
			startAnimMethod();
		}
	}
	
	@Override
	public void cancleExecuteHttp(String threadId) {
		super.cancleExecuteHttp(threadId);
		// Only a cancelled login request reveals the form; cancelling an SMS request changes
		// nothing here.
		if (LoginId.equals(threadId)) {
			startAnimMethod();
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.select_logintype_group:
			switch (checkedId) {
			// The service way hides the SMS button and the SMS way shows it. The password field is
			// not cleared when switching.
			case R.id.select_logintype_radio_service:
				password.setHint(R.string.hint_service_password);
				loginway = "1";
				getSms.setVisibility(View.GONE);
				break;
			case R.id.select_logintype_radio_sms:
				password.setHint(R.string.hint_sms_password);
				loginway = "2";
				getSms.setVisibility(View.VISIBLE);
				break;
			}
			break;
		}
	}

	@Override
	public void timerLeft(long lefttime) {
		// Called on each timer tick with the remaining value, which is written in front of the
		// seconds unit.
		getSms.setText(lefttime+getString(R.string.unit_miao));
	}

	@Override
	public void timerFinish() {
		getSms.setText(R.string.string_sms_reget);
		// Resets the label and the flag so the SMS button accepts taps again.
		myTimer.cancel();
		isTimerStarted = false;
	}

	@Override
	public void timerCancle() {
		// Same reset as timerFinish, but without calling cancel.
		getSms.setText(R.string.string_sms_reget);
		isTimerStarted = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown and removes both request ids from ThreadManage when the screen goes
		// away.
		myTimer.cancel();
		isTimerStarted = false;
		ThreadManage.getMethod().removeHttpThread(LoginId);
		ThreadManage.getMethod().removeHttpThread(Loginsms);
	}
}
