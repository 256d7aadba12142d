/*
 * Base activity for the app's screens. onCreate reads the session id and phone number from the
 * intent extras or from StaticClassContent, registers the activity with XActivityManager and
 * builds the network dialogs. onResume applies the status bar colour, resumes JPush, takes over
 * StaticClassContent.otherLoginCallback and may open the gesture lock screen. onDestroy
 * unregisters the activity and releases the callback. The listener and HTTP callback methods are
 * empty hooks for subclasses to override. Touches go to a GestureDetector, whose fling handler
 * closes the activity on a rightward swipe.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Context;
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

import cn.jpush.android.api.JPushInterface;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.dialog.NetworkAnimDialog;
import com.garratia.hbmobile.app.dialog.NetworkCongestionDialog;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.myinterface.OtherLoginCallback;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.manage.XActivityManager;
import com.xxs.sdk.myinterface.XHttpCallBack;
import com.xxs.sdk.util.ControlUtil;
import com.xxs.sdk.util.DateUtil;
import com.xxs.sdk.util.TransformUtil;
import com.xxs.sdk.util.UiUtil;

public class ActivityBase extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener , XHttpCallBack , CompoundButton.OnCheckedChangeListener , GestureDetector.OnGestureListener , OtherLoginCallback{

    protected Context mContext ;
    protected NetworkCongestionDialog netdialog ; // 定义一个对话框
    protected NetworkAnimDialog netanimdialog ;
	protected String sid;
	protected String phonenumber;
	/** 标示是否运行极光推送*/
	protected boolean allowJpush;
	
	//状态栏相关
	protected int stusColorResuce;
	private boolean isAllowStus;
	//ui工具类
	protected UiUtil uiUtil;
	//手势检测
	private GestureDetector gestureDetector = null;


	/**SINA*/
	public SsoHandler mSsoHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		uiUtil = new UiUtil();
		// The default status bar colour is the theme colour. A subclass can call setStusType after
		// super.onCreate to change it, because onResume reads these fields later.
		setStusType(R.color.themecolor, true);
		if (Build.VERSION.SDK_INT >= 11) {
			ActivityBase.this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		
		// This is set before any subclass code runs, so a subclass can clear it in its own
		// onCreate to skip the JPush onResume and onPause calls.
		allowJpush = true;
		
		DateUtil.synchronizeTime();
		
		// This must run before anything reads sid or phonenumber, such as the gesture lock check
		// in onResume.
		getBundleMethod();
		
		mContext = this ;
		// The activity itself is the listener, so the onDown through onFling methods below receive
		// the detected gestures.
		gestureDetector = new GestureDetector(this,this);
		XActivityManager.addActivity(this);
		
		netdialog = new NetworkCongestionDialog(ActivityBase.this); // 定义一个对话框
		netanimdialog = new NetworkAnimDialog(ActivityBase.this); // 定义一个对话框
	}
	
    protected void setStusType(int reusce, boolean isAllowStus){
    	this.stusColorResuce = reusce;
    	this.isAllowStus = isAllowStus;
    }
    
     //获取传过来的值
	protected void getBundleMethod() {
		// Each key falls back to StaticClassContent on its own. An intent that carries only "sid"
		// still gets the stored phone number.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			if(bundle.containsKey("sid"))
				sid = bundle.getString("sid");
			else
				sid = StaticClassContent.getSid();
			if(bundle.containsKey("phonenumber"))
				phonenumber = bundle.getString("phonenumber");
			else
				phonenumber = StaticClassContent.getPhoneNumber();
		}else{
			sid = StaticClassContent.getSid();
			phonenumber = StaticClassContent.getPhoneNumber();
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isAllowStus){
			uiUtil.initStatusbar(ActivityBase.this, stusColorResuce);
		}
		if (allowJpush) {
			JPushInterface.onResume(ActivityBase.this);
		}
		// The most recently resumed activity receives other-login notices. onDestroy clears the
		// field only if it still points here, so it does not wipe a later activity's registration.
		StaticClassContent.otherLoginCallback = this;
		
		// The lock screen opens only when the gesture toggle is on for this phone number, the
		// screen-lock flag is set and the user is logged in. It also requires that no
		// ActivityGustLock is already tracked, which stops a second lock screen from stacking.
		if(DataHelperPasswordinfo.getGuestToogle(phonenumber) && StaticClassContent.isscreenlock
				&& StaticClassContent.getIsLogin()
				&& !XActivityManager.ifContainActivity(ActivityGustLock.class)){
			// 手势密码开启且处于锁屏状态时，跳转到手势密码页面
			Intent intent01 = new Intent(this,ActivityGustLock.class);
			intent01.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent01);
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		//隐藏软键盘
		ControlUtil.hideSoftInput(ActivityBase.this);
		if (allowJpush) {
			JPushInterface.onPause(ActivityBase.this);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		XActivityManager.removeOneActivity(this);
		if (StaticClassContent.otherLoginCallback == this) {
			StaticClassContent.otherLoginCallback = null;
		}
	}
	
	/**
	 * 输入框错误提示显示方法.
	 * @param textview
	 * @param errorStr
	 */
	protected void setErrorMethod(TextView textview , String errorStr){
		// The error text colour depends on the API level: white on 11 and above, black below.
		if(Build.VERSION.SDK_INT >=11){
			textview.setError(Html.fromHtml("<font color=#FFFFFF>"+errorStr+"</font>"));
		}else{
			textview.setError(Html.fromHtml("<font color=#000000>"+errorStr+"</font>"));
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void preExecuteHttp(String threadId){
		
	}
	
	@Override
	public void succedExecuteHttp(String threadId, String result){
		
	}
	
	@Override
	public void failExecuteHttp(String threadId, int reason, Exception e){
		
	}
	
	@Override
	public void cancleExecuteHttp(String threadId){
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {  
        // Every touch on the activity goes to the gesture detector, and the detector's result is
        // returned as the handled flag.
        return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if(e1 != null && e2 != null){
		   // A rightward fling longer than 50 dp finishes the activity. For example, on a screen
		   // where 50 dp is 150 px, a swipe from x=100 to x=300 closes it. Any other fling returns
		   // true.
		   if(e2.getX() - e1.getX() > TransformUtil.dip2px(50.0F)){
			   ActivityBase.this.finish();
			   return false;
		   }
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // Forwards the result to the Weibo SSO handler when one is set. The handler is then
	    // dropped so that a later result does not reach it again.
	    if (mSsoHandler != null) {
	        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	    mSsoHandler = null;
	}
	
	@Override
	public void onOtherLoginCallback() {
		// Shows a two-button dialog saying the account has been logged in on another device, with
		// re-login and exit buttons.
		ManagerDialog.getMethod().showTwoButtonDialog(
				mContext, sid, null, null, "安全提醒",
				"亲.您的账号已在其他终端登录", "重新登录", "退出", 14,
				null, false);
	}
}
