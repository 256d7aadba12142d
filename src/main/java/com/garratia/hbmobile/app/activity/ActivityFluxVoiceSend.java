/*
 * Sends flow-coin red packets to a nearby phone by playing an encoded audio signal and pairing
 * through the server. On create it builds a pairing string from the user's phone number plus four
 * random digits, starts a 30-second timer, registers the string with the server, and plays it
 * through a VoicePlayer while a looping asset track plays. Server replies drive a loop: key
 * registration repeats until code 200, then pair polling repeats until a peer answers, which stops
 * the timer and audio and shows the amount form. Sending checks the input and balance, then the
 * lock status, then a payment-password dialog whose callback issues the transfer.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.dialog.DialogPayPassword;
import com.garratia.hbmobile.app.dialog.DialogPaypassSave;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.PayPassProveCallback;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.util.StringUtils;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.myinterface.MyTimerInterCallback;
import com.xxs.sdk.util.MyTimerUtil;
import com.xxs.sdk.util.ProveUtil;

import java.io.IOException;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * 流量币发送红包
 *
 */
public class ActivityFluxVoiceSend extends ActivityBase implements VoicePlayerListener, MyTimerInterCallback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, PayPassProveCallback{
	private static String LOG_TAG = ActivityFluxVoiceSend.class.getName();
	private TitleBar mTitllebar;

	private MyTimerUtil myTimer;
	private VoicePlayer player;
	private MediaPlayer mediaPlayer = null;
	private LinearLayout voicelay,sendlay ,againlay;
	private TextView sendphone;
	private ImageView sendagain;
	private EditText sendcorn;
	private Button sendbutton;

	private String senddata;
	/**
	 * Thread IDs are prefixed with the class name; the HTTP callbacks route replies by them and
	 * onDestroy cancels requests by them.
	 */
	private String SENDKEYID = LOG_TAG+"sendkey";
	private String SENDCORNID = LOG_TAG+"sendcorn";
	private String CHECKOHTER = LOG_TAG+"checkother";
	private String ISPAYPASSLOCK = LOG_TAG+"ispaysslock";
	/**
	 * Set only by setVisibilityMethod; timerFinish reads it so an expiring timer does not replace
	 * the send form with the retry view.
	 */
	private boolean ispaired;
	static {
		// Loads the native library voiceRecog when the class initializes, before onCreate runs any
		// encoding.
		System.loadLibrary("voiceRecog");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStusType(R.color.repacket_back, true);
		setContentView(R.layout.activity_fluxvoicesend);
		findViewMethod();
		// The timer must exist before sendVoiceMethod, because getSendData starts it.
		initTimerMethod();
		sendVoiceMethod();
	}

	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(getResources().getColor(R.color.repacket_back));

		voicelay = (LinearLayout) findViewById(R.id.activity_fluxvoicesend_voicelay);
		sendlay = (LinearLayout) findViewById(R.id.activity_fluxvoicesend_sendlay);
		againlay = (LinearLayout) findViewById(R.id.activity_fluxvoicesend_againlay);
		sendcorn = (EditText) findViewById(R.id.activity_fluxvoicesend_corns);
		sendbutton = (Button) findViewById(R.id.activity_fluxvoicesend_ensure);
		sendagain = (ImageView) findViewById(R.id.activity_fluxvoicesend_again);
		sendphone = (TextView) findViewById(R.id.activity_fluxvoicesend_telephone);

		mTitllebar.setleftClickListener(this);
		sendbutton.setOnClickListener(this);
		sendagain.setOnClickListener(this);
	}

	private void initTimerMethod() {
		// Runs 30000 ms with 1000 ms ticks; timerLeft ignores ticks and timerFinish fires after 30
		// s.
		myTimer = new MyTimerUtil(30000, 1000, this);
	}

	private void initMusicPlayer() {
		AssetFileDescriptor fd = null;
		try {
			// prepare() is synchronous and triggers onPrepared, which starts playback;
			// onCompletion then loops the track. On IOException the player is released and nulled
			// so stopPlayMethod skips it.
			fd = getAssets().openFd("onlyyou.mp3");
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} finally {
			if (fd != null) {
				try {
					fd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void initVoicePlayer() {
		// Nineteen frequencies starting at 17000 Hz in 150 Hz steps: 17000, 17150, … up to 17000 +
		// 18 × 150 = 19700 Hz.
		int freqs[] = new int[19];
		int base = 17000;
		for (int i = 0; i < freqs.length; i++) {
			freqs[i] = base + i * 150;
		}
		player = new VoicePlayer();
		player.setFreqs(freqs);
		player.setListener(this);
		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Sets the music stream to 80% of its maximum with no flags; for a maximum of 15, (int)
		// 12.0 gives 12.
		mAudioManager
				.setStreamVolume(AudioManager.STREAM_MUSIC,
						(int) (0.8 * maxVolume), 0); // 设置音量
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_fluxvoicesend_ensure:
			// Checks run in order: empty input, a non-positive amount, an amount above the cached
			// balance, then no locally stored pay password.
			if(TextUtils.isEmpty(sendcorn.getText().toString().trim())){
				ManagerToast.getMethod().showToastMethod("请输入流量币",R.drawable.icon_error);
				return ;
			}

			if(Long.valueOf(sendcorn.getText().toString().trim()) <= 0){
				ManagerToast.getMethod().showToastMethod("流量币必须大于0",R.drawable.icon_error);
				return ;
			}

			if(StaticClassContent.leftcorn < Long.valueOf(sendcorn.getText().toString().trim())){
				ManagerDialog.getMethod().showFluxNotFull(this);
				return ;
			}

			if(TextUtils.isEmpty(DataHelperPasswordinfo.getPayPassword(phonenumber))){
				new DialogPaypassSave(this).showDialog(1);
				return ;
			}

			// Lock status comes back in succedExecuteHttp under ISPAYPASSLOCK, which decides
			// whether the password dialog appears.
			HttpClintClass.getMethod().getPaypassislockMethod(sid, ISPAYPASSLOCK, true, this);

			break;

		case R.id.activity_fluxvoicesend_again:
			// A retry builds a fresh pairing string, restarts the timer and audio, then returns to
			// the voice view.
			sendVoiceMethod();
			setVisibilityMethod(0);
			break;

		case R.id.title_left_btn:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Type 0 is the voice view, 1 the paired send form (also cancelling the timer), 2 the retry
	 * view; any other value changes nothing.
	 */
	private void setVisibilityMethod(int type){
		switch (type) {
		case 0://第一步:发送语音的界面
			ispaired = false;
			sendlay.setVisibility(View.GONE);
			againlay.setVisibility(View.GONE);
			voicelay.setVisibility(View.VISIBLE);
			break;
		case 1://第二步:配对成功的界面
			myTimer.cancel();
			ispaired = true;
			sendlay.setVisibility(View.VISIBLE);
			againlay.setVisibility(View.GONE);
			voicelay.setVisibility(View.GONE);
			break;
		case 2://第三步:重试的界面
			ispaired = false;
			sendlay.setVisibility(View.GONE);
			againlay.setVisibility(View.VISIBLE);
			voicelay.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	private void getSendData() {
		// The same string is sent as the key, used for pair polling, and passed again with the
		// final transfer.
		senddata = phonenumber + StringUtils.getRandomNumber4();
		myTimer.start();
		sendKeyMethod();
	}

	private void sendKeyMethod(){
		HttpClintClass.getMethod().getSonicKeyMethod(sid, senddata, SENDKEYID, true, this);
	}

	/**
	 * 发送匹配流量对或 寻找流量对
	 */
	private void requestSonicPair() {
		HttpClintClass.getMethod().getRequestSonicPairMethod(sid, senddata,	CHECKOHTER, true, this);
	}

	private void sendVoiceMethod() {
		getSendData();
		initVoicePlayer();
		initMusicPlayer();
		String strdata = DataEncoder.encodeString(senddata);
		player.play(strdata, 1000, 1000);
	}

	@Override
	public void onPlayStart(VoicePlayer player) {
	}

	@Override
	public void onPlayEnd(VoicePlayer player) {
	}

	@Override
	public void preExecuteHttp(String threadId) {
		super.preExecuteHttp(threadId);

		// Only the lock check and the final send show the blocking dialog; key registration and
		// pair polling run silently.
		if(SENDCORNID.equals(threadId) || ISPAYPASSLOCK.equals(threadId)){
			netdialog.showDialog(threadId);
		}
	}

	@Override
	public void succedExecuteHttp(String threadId, String result) {
		super.succedExecuteHttp(threadId, result);
		// A non-200 key reply re-registers at once, so this loop and the pairing loop below run
		// until a match or until the timer cancels their threads.
		if (SENDKEYID.equals(threadId)) {
			JSONObject jsonobject = JSONObject.parseObject(result);
			if(jsonobject.getIntValue("code") == 200){
				requestSonicPair();
			}else {
				sendKeyMethod();
			}
		}else if(CHECKOHTER.equals(threadId)){
			JSONObject jsonobject = JSONObject.parseObject(result);
			// Code 200 means a peer answered: show the send form with the responder's mobile
			// number and stop the audio.
			if(jsonobject.getIntValue("code") == 200){
				setVisibilityMethod(1);
				sendphone.setText(jsonobject.getString("responseMobile"));
				stopPlayMethod();
			}else {
				requestSonicPair();
			}
		}else if(ISPAYPASSLOCK.equals(threadId)){
			netdialog.hidDialog();
			JSONObject jsonobject = JSONObject.parseObject(result);
			// Code 200 opens the password dialog of type 1, whose result returns to
			// onPayPassProveCallback; 501 opens DialogPaypassSave with 0; any other code shows the
			// server's info text.
			if(jsonobject.getIntValue("code") == 200){
				new DialogPayPassword(this).showDialog("您将消耗"+sendcorn.getText().toString()+"个流量币封红包", this, 1, null);
			}else if(jsonobject.getIntValue("code") == 501){
				new DialogPaypassSave(this).showDialog(0);
			}else {
				ManagerToast.getMethod().showToastMethod(jsonobject.getString("info"));
			}

		}else if(SENDCORNID.equals(threadId)){
			netdialog.hidDialog();
			JSONObject jsonobject = JSONObject.parseObject(result);
			if(jsonobject.getIntValue("code") == 200){
				ManagerToast.getMethod().showToastMethod("流量币红包发送成功",R.drawable.icon_ensure_small_pressed);
				// Lowers the cached balance by the sent amount, so the balance check in onClick
				// sees the new value.
				StaticClassContent.leftcorn = StaticClassContent.leftcorn - Integer.valueOf(sendcorn.getText().toString());
				this.finish();
			}else{
				ManagerToast.getMethod().showToastMethod("流量币红包发送失败",R.drawable.icon_error);
			}
		}
	}

	@Override
	public void failExecuteHttp(String threadId, int code, Exception e) {
		super.failExecuteHttp(threadId, code, e);
		netdialog.hidDialog();
		// Without a network the audio stops and the retry view shows; with one, polling requests
		// are resent and user-started requests show the exception message.
		if (!ProveUtil.IfHasNet()) {
			ManagerDialog.getMethod().showOneButtonDialog(mContext, "提示", "当前无可用网络，请检查后重试", "确定", 3, null, false);
			stopPlayMethod();
			setVisibilityMethod(2);
		}else {
			if (SENDKEYID.equals(threadId)) {
				sendKeyMethod();
			}else if(CHECKOHTER.equals(threadId)){
				requestSonicPair();
			}else if(SENDCORNID.equals(threadId) || ISPAYPASSLOCK.equals(threadId)){
				ManagerToast.getMethod().showToastMethod(e.getMessage(),R.drawable.icon_error);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops audio and the timer, then cancels every request this screen may have started.
		stopPlayMethod();
		ThreadManage.getMethod().cancleHttpThread(ISPAYPASSLOCK);
		ThreadManage.getMethod().cancleHttpThread(SENDKEYID);
		ThreadManage.getMethod().cancleHttpThread(CHECKOHTER);
		ThreadManage.getMethod().cancleHttpThread(SENDCORNID);

	}

	@Override
	public void timerLeft(long l) {
	}

	@Override
	public void timerFinish() {
		// When already paired, the send form stays; ISPAYPASSLOCK is not cancelled here, so a
		// running lock check still completes.
		stopPlayMethod();
		if(!ispaired){
			setVisibilityMethod(2);
		}

		ThreadManage.getMethod().cancleHttpThread(SENDKEYID);
		ThreadManage.getMethod().cancleHttpThread(CHECKOHTER);
		ThreadManage.getMethod().cancleHttpThread(SENDCORNID);

	}

	@Override
	public void timerCancle() {
	}

	private void stopPlayMethod() {
		// Releasing and nulling the media player lets this run more than once, as it does after
		// pairing and again in onDestroy.
		myTimer.cancel();
		player.stop();
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Seeks back to the start so the background track loops until stopPlayMethod releases it.
		mediaPlayer.seekTo(0);
		mediaPlayer.start();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer.start();
	}

	@Override
	public void onPayPassProveCallback(int perform, int type, String msg) {
		// Only type 1 with perform 0 sends; the call carries the peer phone from sendphone, the
		// amount, the "SONIC" channel and the pairing string.
		switch (type) {
		case 1:
			switch (perform) {
			case 0:
				HttpClintClass.getMethod().getSendFlowShareMethod(sid, phonenumber, sendphone.getText().toString().trim(),
						"SONIC", Integer.valueOf(sendcorn.getText().toString().trim()), SENDCORNID, true, this,
						senddata, null);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}
}
