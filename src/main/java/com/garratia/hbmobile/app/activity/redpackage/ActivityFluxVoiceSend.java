/*
 * Runs the sending side of a sound-wave flux-coin red packet. It plays the user's phone number and
 * device id as high-frequency tones over a looping music track, then asks the server for a send
 * key and polls for a receiver. playSendVoice starts a 30-second countdown. A failed request or a
 * non-200 reply re-issues the same request until it succeeds or onFinish stops playback, shows the
 * failure layout and cancels requests. Once a receiver is reported, an amount form leads through a
 * pay-lock check and the PayDialog password to the send request. On success the accumulated
 * counters are returned through setResult.
 */
package com.garratia.hbmobile.app.activity.redpackage;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.storage.LockSettings;
import com.garratia.hbmobile.app.dialog.PayDialog;
import com.garratia.hbmobile.app.dialog.RedPacketTipDialog;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.ui.DialogHelper;
import com.garratia.hbmobile.app.ui.ToastManager;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.helper.DeviceInfoHelper;
import com.garratia.hbmobile.app.myinterface.PayPassProveCallback;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.request.RequestManager;
import com.xxs.sdk.listener.TickListener;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.CountdownTimer;
import com.xxs.sdk.util.SubmitHelper;

import java.io.IOException;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * @Description:发流量声波
 *
 */
public class ActivityFluxVoiceSend extends ActivityBase implements OnCompletionListener, OnPreparedListener, PayPassProveCallback, TickListener, VoicePlayerListener {
	/**
	 * TAG prefixes every request tag, so the shared request callbacks can tell this screen's
	 * requests apart by exact string match.
	 */
	private static String TAG = ActivityFluxVoiceSend.class.getName();
	private TitleBar titleBar;
	// 3个状态
	private LinearLayout voiceLayout, sendLayout, againLayout;
	// 流量币数量
	EditText cornsEdit;
	private Button ensureButton;
	// 再次点击
	private ImageView againImage;
	// 发给谁
	private TextView telephoneText;
	// 此次对象的请求码
	private String sendKeyTag = TAG + "sendkey";
	private String sendCornTag = TAG + "sendcorn";
	private String checkOtherTag = TAG + "checkother";
	private String paySsLockTag = TAG + "ispaysslock";
	// 是否已找到接收方
	private boolean isVoiceSending;
	// 倒计时
	private CountdownTimer countDownTimer;
	// 记录送出包数和流量币数
	private int sendPackageCount, sendCornCount;
	// 记录收的包数和流量币数
	private int getPackageCount, getCornCount;
	static {
		// Runs once when the class is initialized, before any instance reaches the voice encoder
		// calls in playSendVoice.
		System.loadLibrary("voiceRecog");
	}

	/**
	 * 切换3个状态：0:声波发送中，1:已找到接收方，2:发送失败
	 */
	private void switchState(int state) {
		// Only state 1 sets isVoiceSending true, and onFinish reads that flag to decide whether to
		// show the failure layout.
		switch (state) {
		case 0:
			isVoiceSending = false;
			sendLayout.setVisibility(View.GONE);
			againLayout.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			// Cancelling here stops onFinish from firing later. Without it, the timer would set
			// isDestroyed and cause the later pay-lock and send responses to be ignored.
			countDownTimer.cancel();
			isVoiceSending = true;
			sendLayout.setVisibility(View.VISIBLE);
			againLayout.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.GONE);
			break;
		case 2:
			isVoiceSending = false;
			sendLayout.setVisibility(View.GONE);
			againLayout.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		titleBar.setTitleBackGround(getResources().getColor(R.color.repacket_back));
		voiceLayout = (LinearLayout) findViewById(R.id.activity_fluxvoicesend_voicelay);
		sendLayout = (LinearLayout) findViewById(R.id.activity_fluxvoicesend_sendlay);
		againLayout = (LinearLayout) findViewById(R.id.activity_fluxvoicesend_againlay);
		cornsEdit = (EditText) findViewById(R.id.activity_fluxvoicesend_corns);
		ensureButton = (Button) findViewById(R.id.activity_fluxvoicesend_ensure);
		againImage = (ImageView) findViewById(R.id.activity_fluxvoicesend_again);
		telephoneText = (TextView) findViewById(R.id.activity_fluxvoicesend_telephone);
		titleBar.setleftClickListener(this);
		ensureButton.setOnClickListener(this);
		againImage.setOnClickListener(this);
		cornsEdit.addTextChangedListener(new CornTextWatcher(this));
	}

	/**
	 * 初始化倒计时计时器
	 */
	private void initCountDownTimer() {
		// Counts 30000 ms in 1000 ms ticks. onTick is empty, so only onFinish has any effect.
		countDownTimer = new CountdownTimer(1000 * 30, 1000, this);
	}

	/**
	 * 初始化MediaPlayer
	 */
	private void initMediaPlayer() {
		try {
			// onPrepared starts this track and onCompletion seeks to 0 and restarts it, so it
			// loops until stopPlayback releases it. An IOException is only logged.
			AssetFileDescriptor afd = getAssets().openFd("onlyyou.mp3");
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			try {
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				// Closed in finally so the descriptor is released even if setDataSource throws.
				afd.close();
			}
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化声波播放器
	 */
	private void initVoicePlayer() {
		int[] freqs = new int[19];
		// 从17000开始，每级递增150
		for (int i = 0; i < freqs.length; i++) {
			// Gives 19 frequencies spaced 150 apart: i=0 gives 17000, i=1 gives 17150, and i=18
			// gives 17000+2700=19700.
			freqs[i] = 150 * i + 17000;
		}
		voicePlayer = new VoicePlayer();
		// 选择对应频率
		voicePlayer.setFreqs(freqs);
		// 设置监听
		voicePlayer.setListener(this);
		// 设置为最大音量的80%
		AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Sets the device-wide music stream, not a per-app level. The int cast truncates: a
		// maximum of 15 gives 12. Flags 0 means no volume UI is shown.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.8), 0);

	}

	/**
	 * 生成发送数据，开始倒计时并请求密匙
	 */
	private void startSendFlow() {
		// The same string is sent with the key request, every receiver check and the red-packet
		// request, and it is also the payload played as sound.
		encodedSendData = phoneNumber + DeviceInfoHelper.getDeviceId();
		// Started before the first request, so the 30 seconds cover both the key request and all
		// polling.
		countDownTimer.start();
		requestSendKey();
	}

	/**
	 * 请求发流量密匙
	 */
	private void requestSendKey() {
		HttpRequestManager.getInstance().requestSendKey(sessionId, encodedSendData, sendKeyTag, true, ActivityFluxVoiceSend.this);
	}

	/**
	 * 判断对方是否开始收流量流程
	 */
	private void requestCheckOther() {
		HttpRequestManager.getInstance().requestCheckReceiver(sessionId, encodedSendData, checkOtherTag, true, ActivityFluxVoiceSend.this);
	}

	// 发流量声波
	private VoicePlayer voicePlayer;
	private String encodedSendData;
	private MediaPlayer mediaPlayer;

	// 发流量声波
	private void playSendVoice() {
		// startSendFlow must run first because it builds encodedSendData, which is encoded below.
		// It also relies on countDownTimer from onCreate.
		startSendFlow();
		initVoicePlayer();
		initMediaPlayer();
		String encodedSendData2 = DataEncoder.encodeString(encodedSendData);
		voicePlayer.play(encodedSendData2, 1000, 1000);
	}

	/**
	 * 返回发送结果
	 */
	private void returnSendResult() {
		// Uses the same keys readIntentExtras reads, so totals accumulate across launches. For
		// example, arriving with sendpackage 2 and sendcorn 30 and sending 10 coins returns 3 and
		// 40.
		Intent intent = new Intent();
		intent.putExtra("sendpackage", sendPackageCount);
		intent.putExtra("sendcorn", sendCornCount);
		intent.putExtra("getcorn", getCornCount);
		intent.putExtra("getpackage", getPackageCount);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 停止声波的流程
	 */
	private void stopPlayback() {
		// The mediaPlayer null check lets this run again, as when onFinish is followed by
		// onDestroy, without touching a released player.
		countDownTimer.cancel();
		voicePlayer.stop();
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();// 释放资源
			mediaPlayer = null;
		}
	}

	// 倒计时结束后不再处理请求
	boolean isDestroyed = false;

	/**
	 * isDestroyed is set by onFinish and cleared by the retry button, so callbacks arriving after
	 * the countdown ends are dropped.
	 */
	@Override
	public void onRequestFailed(String tag, int responseCode, Exception error) {
		super.onRequestFailed(tag, responseCode, error);
		if (isFinishing() || isDestroyed) {
			return;
		}
		progressDialog.dismiss();
		// 没有可用网络
		if (!ClickUtil.isNetworkAvailable()) {
			DialogHelper.getInstance().showAlert(ActivityFluxVoiceSend.this, "提示", "当前无可用网络，请检查后重试", "确定", 3, null, false);
			stopPlayback();
			switchState(2);
		} else if (sendKeyTag.equals(tag)) {
			if (isFinishing() || isDestroyed) {
				return;
			}
			requestSendKey();
		} else if (checkOtherTag.equals(tag)) {
			if (isFinishing() || isDestroyed) {
				return;
			}
			requestCheckOther();
		} else if (sendCornTag.equals(tag) || paySsLockTag.equals(tag)) {
			// Pay-lock and send failures only show a toast; the progress dialog was already
			// dismissed above.
			ToastManager.getInstance().show(error.getMessage(),R.drawable.icon_error);
		}
	}

	@Override
	public void onRequestSucceeded(String tag, String response) {
		super.onRequestSucceeded(tag, response);
		if (isFinishing() || isDestroyed) {
			return;
		}
		JSONObject jsonObject = JSONObject.parseObject(response);
		// Codes 342 and 343 go to the global login callbacks and return. If no callback is
		// registered, execution falls through to the tag handling below.
		if (jsonObject.getIntValue("code")==342) {
			if (AppConfig.loginCallback != null) {
				AppConfig.loginCallback.onLoginOverdue(jsonObject.getString("info"));
				return;
			}
		}else if (jsonObject.getIntValue("code")==343) {
			if (AppConfig.loginCallback != null) {
				AppConfig.loginCallback.onOtherLoginCallback(jsonObject.getString("info"));
				return;
			}
		}

		if (sendKeyTag.equals(tag)) {
			JSONObject jsonObject2 = JSONObject.parseObject(response);
			// Only 200 advances to receiver polling; any other code asks for the key again.
			if (jsonObject2.getIntValue("code")==200) {
				requestCheckOther();
			} else {
				requestSendKey();
			}
		} else if (checkOtherTag.equals(tag)) {
			if (isFinishing() || isDestroyed) {
				return;
			}
			JSONObject jsonObject2 = JSONObject.parseObject(response);
			if (jsonObject2.getIntValue("code")==200) {
				// 显示发送界面
				switchState(1);
				// 设置对面的号码
				telephoneText.setText(jsonObject2.getString("responseMobile"));
				// Stops the tones and music once a receiver is known; switchState(1) has already
				// cancelled the countdown.
				stopPlayback();
			} else {
				requestCheckOther();
			}
		} else if (paySsLockTag.equals(tag)) {
			progressDialog.dismiss();
			JSONObject jsonObject2 = JSONObject.parseObject(response);
			if (jsonObject2.getIntValue("code")==200) {
				loadingDialog = new PayDialog(this);
				// Type 1 is the only type onPayPassProveCallback acts on, so the entered password
				// comes back there to send the packet.
				loadingDialog.showPayPass("您将消耗" + cornsEdit.getText().toString() + "个流量币封红包", this, 1, null);
			} else if (jsonObject2.getIntValue("code")==501) {
				RedPacketTipDialog redTipDialog = new RedPacketTipDialog(ActivityFluxVoiceSend.this);
				redTipDialog.showTip(0);
			} else {
				ToastManager.getInstance().show(jsonObject2.getString("info"));
			}
		} else if (sendCornTag.equals(tag)) {
			progressDialog.dismiss();
			JSONObject jsonObject2 = JSONObject.parseObject(response);
			if (jsonObject2.getIntValue("code")==200) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ToastManager.getInstance().show("流量币红包发送成功", R.drawable.icon_ensure_small_pressed);
				// Re-parses the amount from the field, which must still hold what was validated.
				// The local balance is lowered without waiting for the server to report it.
				AppConfig.fluxCoins -= Integer.valueOf(cornsEdit.getText().toString());
				sendPackageCount++;
				sendCornCount += Integer.valueOf(cornsEdit.getText().toString());
				// Finishes the screen with the updated totals right after the first successful
				// send.
				returnSendResult();
			} else if (jsonObject.getIntValue("code")==500) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ToastManager.getInstance().show(jsonObject2.getString("info"),R.drawable.icon_error);
			} else if (jsonObject2.getIntValue("code")==501) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				RedPacketTipDialog redTipDialog = new RedPacketTipDialog(ActivityFluxVoiceSend.this);
				redTipDialog.showTip(0);
			} else if (jsonObject2.getIntValue("code")==502) {
				if (loadingDialog != null) {
					// Keeps the pay dialog open and passes it the server's leftVerifyTime value.
					loadingDialog.updateLeftVerifyTime(jsonObject2.getIntValue("leftVerifyTime"));
				}
			} else {
				ToastManager.getInstance().show(jsonObject2.getString("info"),R.drawable.icon_error);
			}
		}

	}

	@Override
	public void onRequestStart(String tag) {
		super.onRequestStart(tag);
		// Only the pay-lock and send requests show a progress dialog; key and receiver polling run
		// without one.
		if (sendCornTag.equals(tag) || paySsLockTag.equals(tag)) {
			progressDialog.show(tag);
		}

	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		// Reached only if no receiver was found within 30 seconds, because switchState(1) cancels
		// the timer.
		stopPlayback();
		if (!isVoiceSending) {
			switchState(2);
		}
		// Set after the switch so any response still in flight is ignored until the retry button
		// clears it.
		isDestroyed = true;
		RequestManager.getInstance().cancel(sendKeyTag);
		RequestManager.getInstance().cancel(checkOtherTag);
		RequestManager.getInstance().cancel(sendCornTag);
	}

	@Override
	protected void readIntentExtras() {
		super.readIntentExtras();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("sendpackage")) {
				// A key is read only when present, so missing counts stay at 0.
				sendPackageCount = getIntent().getExtras().getInt("sendpackage");
			}
			if (extras.containsKey("sendcorn")) {
				sendCornCount = getIntent().getExtras().getInt("sendcorn");
			}
			if (extras.containsKey("getpackage")) {
				getPackageCount = getIntent().getExtras().getInt("getpackage");
			}
			if (extras.containsKey("getcorn")) {
				getCornCount = getIntent().getExtras().getInt("getcorn");
			}
		}

	}

	@Override
	public void checkPageSafety() {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Drops rapid repeat taps, so one tap cannot start two pay flows or two sound sessions.
		if (ClickUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.activity_fluxvoicesend_ensure:
			if (TextUtils.isEmpty(cornsEdit.getText().toString().trim())) {
				ToastManager.getInstance().show("请输入流量币", R.drawable.icon_error);
				break;
			}
			if (Long.valueOf(cornsEdit.getText().toString().trim()) <= 0) {
				ToastManager.getInstance().show("流量币必须大于0",R.drawable.icon_error);
				break;
			}
			// The checks run in order: local balance, a locally stored pay lock, not sending to
			// oneself, and only then the server pay-lock request, whose reply opens the password
			// dialog.
			if (AppConfig.fluxCoins < Integer.valueOf(cornsEdit.getText().toString().trim())) {
				DialogHelper.getInstance().showRechargeDialog(ActivityFluxVoiceSend.this);
			} else if (TextUtils.isEmpty(LockSettings.getPayLock(phoneNumber))) {
				RedPacketTipDialog redTipDialog = new RedPacketTipDialog(ActivityFluxVoiceSend.this);
				redTipDialog.showTip(1);
			} else if (telephoneText.getText().toString().trim().equals(AppConfig.getUserPhone())) {
				ToastManager.getInstance().show("不能发红包给自己",R.drawable.icon_error);
			} else {
				HttpRequestManager.getInstance().requestPayLockState(sessionId, paySsLockTag, true, this);
			}
			break;
		case R.id.activity_fluxvoicesend_again:
			// Clearing the flag first lets the new session's responses through. playSendVoice
			// restarts the countdown and creates fresh players.
			isDestroyed = false;
			playSendVoice();
			switchState(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// Restarting on completion makes the asset loop for as long as the sending session lasts.
		mediaPlayer.seekTo(0);
		mediaPlayer.start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setThemeAndTint(R.color.repacket_back, true);
		setContentView(R.layout.activity_fluxvoicesend);
		initViews();
		initCountDownTimer();
		playSendVoice();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopPlayback();
		RequestManager.getInstance().cancel(sendKeyTag);
		RequestManager.getInstance().cancel(checkOtherTag);
		RequestManager.getInstance().cancel(sendCornTag);
	}

	PayDialog loadingDialog;

	@Override
	public void onPayPassProveCallback(int processIndex, int type, String currentPayPass, String numberPasswordStr) {
		switch (type) {
		case 1:
			switch (processIndex) {
			case 0:
					// Only process step 0 of a type-1 proof sends the request. "SONIC" marks the
					// channel, and encodedSendData is included so it matches the session.
					SubmitHelper.beforeSubmit();
					HttpRequestManager.getInstance().sendRedPacket(sessionId, phoneNumber, telephoneText.getText().toString().trim(), "SONIC",
							Integer.valueOf(cornsEdit.getText().toString().trim()), sendCornTag, true, ActivityFluxVoiceSend.this, encodedSendData,
							null, currentPayPass);

				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onPlayEnd(VoicePlayer arg0) {

	}

	@Override
	public void onPlayStart(VoicePlayer arg0) {

	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		// Starts the music as soon as it is prepared; the same player is restarted by
		// onCompletion.
		mediaPlayer.start();

	}
}
