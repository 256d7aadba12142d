/*
 * Shake-to-win page: the accelerometer watches for a hard shake, and each accepted shake vibrates
 * the phone, swings the hand image and blocks further shakes. The static shakeEnabled flag is the
 * gate. It is set at creation, cleared when a shake is accepted, and set again when a request ends
 * or fails. Request results arrive through the ActivityBase callbacks: a loading view covers the
 * request, and the JSON code in the reply picks a login redirect, a reward or a no-win dialog, or
 * a toast. The accelerometer listener is registered on resume and removed on pause, and leaving
 * through the back button or the back key returns RESULT_OK.
 */
package com.garratia.hbmobile.app.activity.main;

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
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.ui.AnimationFactory;
import com.garratia.hbmobile.app.ui.DialogHelper;
import com.garratia.hbmobile.app.ui.ToastManager;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manager.RequestManager;
import com.xxs.sdk.util.ClickUtil;

public class ActivityFluxRock extends ActivityBase implements
		SensorEventListener {

	private SensorManager sensorManager;
	private TitleBar titleBar;
	private ImageView handImage;
	// 声明震动
	private Vibrator vibrator;

	private static String logTag = ActivityFluxRock.class.getName();

	/**
	 * Static, so its value is shared by every instance and outlives this activity; onCreate resets
	 * it to true.
	 */
	public static boolean shakeEnabled;

	/**
	 * Tag that onDestroy uses to cancel the shake request, so its callbacks do not run after the
	 * page is gone.
	 */
	String shakeRequestTag = logTag + "getshakflows";

	private void bindViews() {
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		handImage = (ImageView) findViewById(R.id.activity_fluxrock_hand);
		titleBar.setTitleBackGround(AppConfig.titleBackground);
		titleBar.setleftClickListener(this);
		titleBar.setRightClickListener(this);
	}

	/**
	 * Both exit paths come here, so the caller always gets RESULT_OK with an empty intent.
	 */
	private void exitWithResult() {
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!ClickUtil.isFastClick()) {
			switch (v.getId()) {
			case R.id.title_left_btn:// 返回
			{
				exitWithResult();
				break;
			}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		shakeEnabled = true;

		setContentView(R.layout.activity_fluxrock);

		bindViews();

		// 获取传感器管理者对象
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// 获取vibrator对象
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance().cancel(shakeRequestTag);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			exitWithResult();

			break;

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		// Unregistering before super.onPause stops sensor events as soon as the page leaves the
		// foreground; onResume registers again after super.onResume.
		sensorManager.unregisterListener(this);

		super.onPause();

	}

	@Override
	protected void onResume() {

		super.onResume();

		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);

	}

	@Override
	public void onRequestEnd(String tag) {
		super.onRequestEnd(tag);

		shakeEnabled = true;
	}

	@Override
	public void onRequestFailed(String tag, int errorCode, Exception exception) {
		super.onRequestFailed(tag, errorCode, exception);

		// A failed request reopens shaking so the user can try again; the toast shows the
		// exception message.
		shakeEnabled = true;// 重新标示晃动可执行

		loadingHelper.hide();

		ToastManager.getInstance().show(exception.getMessage(),
				R.drawable.icon_error);
	}

	@Override
	public void onRequestStart(String tag) {
		super.onRequestStart(tag);
		loadingHelper.show(tag);
	}

	@Override
	public void onRequestSucceeded(String tag, String result) {
		super.onRequestSucceeded(tag, result);

		loadingHelper.hide();

		JSONObject json = JSONObject.parseObject(result);

		// Codes 342 and 343 go to the visible activity's login handlers and stop here. If no
		// activity is recorded, processing falls through to the final else and the "info" text is
		// shown as a toast.
		if (json.getIntValue("code") == 342) {
			if (AppConfig.activeActivity != null) {
				AppConfig.activeActivity.onLoginOverdue(json
						.getString("info"));
				return;
			}
		}else if(json.getIntValue("code")==343)
		{
			if (AppConfig.activeActivity != null) {
				AppConfig.activeActivity.onOtherLoginCallback(json
						.getString("info"));
				return;
			}
		}

		if (json.getIntValue("code") == 200) {

			DialogHelper.getInstance().showRewardDialog(
					this,
					this.sessionId,
					null,
					this,
					"成功获得流量",
					"亲.您人品爆发啦，获得" + json.getIntValue("winFlow")
							+ getString(R.string.unit_m) + "流量!", "再来一次",
					"流量查看", 12, null, false);

			// A negative rockCost falls back to 10: a cost of −1 deducts 10 and a cost of 5
			// deducts 5.
			AppConfig.balance -= (AppConfig.rockCost < 0 ? 10
					: AppConfig.rockCost);

		} else if (json.getIntValue("code") == 202) {// 没有流量
			// A losing shake always deducts 10, whatever rockCost holds.
			AppConfig.balance -= 10;
			DialogHelper.getInstance().showResultDialog(
					this,
					"未中奖",
					getString(R.string.string_rock_getflux_notget),
					"再来一次", 7, null, true);

		} else if (json.getIntValue("code") == 201) {
			DialogHelper.getInstance().showDefaultDialog(this);
		} else {
			ToastManager.getInstance().show(json.getString("info"));
		}

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		int sensorType = event.sensor.getType();

		// 强制幅度
		float[] values = event.values;
		// Checked first, so no shake is handled while the animation or request from the previous
		// shake is still pending.
		if (shakeEnabled == false) {
			return;
		}

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// A threshold of 14 m/s² on any axis sits above gravity (about 9.8), so a phone lying
			// still or tilted never triggers; only a firm shake does.
			if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math
					.abs(values[2]) > 14)) {

				vibrator.vibrate(500);

				RotateAnimation animation = AnimationFactory
						.getInstance().createRotate(-45, 45,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f, 100, 0, null,
								false, 4, 2);
				handImage.startAnimation(animation);

				// Clearing the gate right after starting the animation means only one shake starts
				// a round, even though sensor events keep arriving.
				shakeEnabled = false;

				animation.setAnimationListener(new ShakeAnimationListener(this));

			}
		}

	}
}
