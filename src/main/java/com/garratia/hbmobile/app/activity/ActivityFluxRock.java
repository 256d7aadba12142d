/*
 * Lets the user shake the phone to try to win data flow. While the activity is visible,
 * accelerometer readings reach onSensorChanged. A strong enough shake vibrates the phone and
 * swings the hand image. When the swing ends, the code either shows a not-enough-coins dialog or
 * sends the shake request tagged with GETSHAKFLOWSID. The HTTP callbacks then show the result and
 * deduct coins from the shared StaticClassContent balance, while the static isallowrock flag lets
 * only one shake through at a time.
 */
package com.garratia.hbmobile.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;

public class ActivityFluxRock extends ActivityBase implements SensorEventListener{
	
	/**
	 * Shared across instances. It is set true in onCreate, false once a shake is accepted, and
	 * true again in this class only by cancleExecuteHttp and failExecuteHttp.
	 */
	public static boolean isallowrock;
	
	private static String LOG_TAG = ActivityFluxRock.class.getName();
	private TitleBar mTitllebar;
	private ImageView hand;
	private SensorManager manager;
	
	/**
	 * Tags the shake request, and onDestroy uses it to remove that request's thread.
	 */
	private String GETSHAKFLOWSID = LOG_TAG+"getshakflows";
	private Vibrator vibrator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isallowrock = true;
		setContentView(R.layout.activity_fluxrock);
		findViewMethod();
		manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		hand = (ImageView) findViewById(R.id.activity_fluxrock_hand);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		mTitllebar.setleftClickListener(this);
		mTitllebar.setRightClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause keeps readings flowing only while the
		// activity is in the foreground.
		manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_btn:
			setResultMethod();
			break;
		}
	}


	private void setResultMethod() {
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both the back key and the title bar's left button end the activity with RESULT_OK and an
		// empty intent.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResultMethod();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		manager.unregisterListener(this);
		super.onPause();
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if(isallowrock){
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {
				// Values are in m/s², so a phone lying still reads about 9.8 on one axis and stays
				// under 14. A reading such as (3, 15.2, 9.8) passes because one axis exceeds the
				// threshold.
				if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(values[2]) > 14)) {
					vibrator.vibrate(500);
					// The arguments give a swing between -45 and 45 degrees around half the
					// image's own width and height.
					RotateAnimation anima = ManagerAnimation.getMethod().setRotateAnimation(-45, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 100, 0, null, false, 4, Animation.REVERSE);
					hand.startAnimation(anima);
					// Cleared right after the swing starts, so further readings during the
					// animation and the request are ignored.
					isallowrock = false;
					anima.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							// The coin check runs after the swing: with leftcorn at 8 the dialog
							// appears and no request is sent.
							if(StaticClassContent.leftcorn < 10){
								ManagerDialog.getMethod().showFluxNotFull(ActivityFluxRock.this);
							}else{
								HttpClintClass.getMethod().getShakFlowsMethod(sid, GETSHAKFLOWSID, true, ActivityFluxRock.this);
							}
						}
					});
				}
			}
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	public void preExecuteHttp(String threadid) {
		super.preExecuteHttp(threadid);
		// The progress dialog is keyed by thread id and is hidden again in the success and failure
		// callbacks.
		netanimdialog.showDialog(threadid);
	}
	
	@Override
	public void cancleExecuteHttp(String threadid) {
		super.cancleExecuteHttp(threadid);
		isallowrock = true;
	}
	
	@Override
	public void succedExecuteHttp(String threadid, String json) {
		super.succedExecuteHttp(threadid, json);
		netanimdialog.hidDialog();
		JSONObject obj = JSONObject.parseObject(json);
		// Code 200 is a win, 202 a miss and 201 shows the not-enough-flow dialog; any other code
		// toasts the server's info text.
		if(obj.getIntValue("code") == 200){
			ManagerDialog.getMethod().showTwoButtonDialog(this , sid, null, this, "成功获得流量", "亲.您人品爆发啦，获得"+obj.getIntValue("winFlow")+getString(R.string.unit_m)+"流量!", "再来一次", "流量查看", 12, null, false);
			// A win costs rockusecorn coins, or 10 when rockusecorn is negative. For example,
			// leftcorn 50 with rockusecorn 5 leaves 45, and with rockusecorn -1 leaves 40.
			StaticClassContent.leftcorn = StaticClassContent.leftcorn - (StaticClassContent.rockusecorn < 0 ? 10 : StaticClassContent.rockusecorn);
		}else if(obj.getIntValue("code") == 202){
			// A miss costs the same as a win: rockusecorn, or 10 when it is negative.
			StaticClassContent.leftcorn = StaticClassContent.leftcorn - (StaticClassContent.rockusecorn < 0 ? 10 : StaticClassContent.rockusecorn);
			ManagerDialog.getMethod().showOneButtonDialog(mContext , "未中奖", getString(R.string.string_rock_getflux_notget) , "再来一次", 7, null, true);
		}else if(obj.getIntValue("code") == 201){
			ManagerDialog.getMethod().showFluxNotFull(mContext);
		}else{
			ManagerToast.getMethod().showToastMethod(obj.getString("info"));
		}
	}
	
	@Override
	public void failExecuteHttp(String threadid, int code, Exception e) {
		super.failExecuteHttp(threadid, code, e);
		// Reopens shaking so the user can try again after a network error.
		isallowrock = true;
		netanimdialog.hidDialog();
		ManagerToast.getMethod().showToastMethod(e.getMessage() , R.drawable.icon_error);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThreadManage.getMethod().removeHttpThread(GETSHAKFLOWSID);
	}

}
