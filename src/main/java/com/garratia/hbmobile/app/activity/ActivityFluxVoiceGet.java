/*
 * Listens for a code carried on high-frequency tones and claims the data-flow coins attached to
 * it. onCreate starts a native recognizer and begins polling the server with whatever code has
 * been heard so far, and onRecognizeEnd fills getdata when a decoded string passes its checks.
 * Once the pairing check succeeds, the recognizer stops and a second request is repeated until it
 * returns the coin amount. That amount is added to the shared StaticClassContent totals while a
 * chime plays, and three layouts show the listening, waiting and success stages.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.ProveUtil;

import java.io.IOException;

import voice.SSIDWiFiInfo;
import voice.decoder.DataDecoder;
import voice.decoder.VoiceRecognizer;
import voice.decoder.VoiceRecognizerListener;

public class ActivityFluxVoiceGet extends ActivityBase implements VoiceRecognizerListener , MediaPlayer.OnPreparedListener , MediaPlayer.OnCompletionListener{
	
	static {
        System.loadLibrary("voiceRecog");
    }
	private static String LOG_TAG = ActivityFluxVoiceGet.class.getName();
	
	private TitleBar mTitllebar;
	private VoiceRecognizer recognizer;
	
	private TextView getphone , successphone , successcorns , lookcorns;
	
	private FrameLayout voicelay, waitlay, successlay;
	
	private int getcorns;
	/**
	 * The last accepted code from the recognizer. It stays null until a code is accepted, and
	 * requests send an empty string in its place until then.
	 */
	private String getdata;
	private MediaPlayer mediaPlayer;
	
	/**
	 * These ids tag the pairing-check and coin-query requests, so the HTTP callbacks can tell them
	 * apart and onDestroy can cancel each one.
	 */
	private String CHECKOHTER = LOG_TAG + "checkother";
	private String GETCORNS = LOG_TAG + "getcorns";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStusType(R.color.repacket_back , true);
		setContentView(R.layout.activity_fluxvoiceget);
		findViewMethod();
		setVisibilityMethod(0);
		initVoiceRecognizer();
		responseSonicPair();
	}

	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(getResources().getColor(R.color.repacket_back));
		voicelay = (FrameLayout) findViewById(R.id.activity_fluxvoiceget_voicelay);
		waitlay = (FrameLayout) findViewById(R.id.activity_fluxvoiceget_getlay);
		successlay = (FrameLayout) findViewById(R.id.activity_fluxvoiceget_successlay);
		getphone = (TextView) findViewById(R.id.activity_fluxvoiceget_getphone);
		successphone = (TextView) findViewById(R.id.activity_fluxvoiceget_successphone);
		successcorns = (TextView) findViewById(R.id.activity_fluxvoiceget_successcoren);
		lookcorns = (TextView) findViewById(R.id.activity_fluxvoiceget_look);
		
		mTitllebar.setleftClickListener(this);
		lookcorns.setOnClickListener(this);
	}
	
	/**
	 * 0 shows the listening layout, 1 the waiting layout and 2 the success layout; any other value
	 * leaves visibility unchanged.
	 */
	private void setVisibilityMethod(int code){
		switch (code) {
		case 0:
			waitlay.setVisibility(View.GONE);
			voicelay.setVisibility(View.VISIBLE);
			successlay.setVisibility(View.GONE);
			break;
		case 1:
			waitlay.setVisibility(View.VISIBLE);
			voicelay.setVisibility(View.GONE);
			successlay.setVisibility(View.GONE);
			break;
		case 2:
			waitlay.setVisibility(View.GONE);
			voicelay.setVisibility(View.GONE);
			successlay.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	private void initVoiceRecognizer() {
		// 19 carrier frequencies, 150 Hz apart, starting at 17 kHz
		int[] freqs = new int[19];
		int baseFreq = 17000;
		for(int i=0; i<freqs.length; i++) {
			freqs[i] = baseFreq+(i*150);
		}
		// At 44100 Hz sampling, the Nyquist limit is 22050 Hz, which is above the top carrier of
		// 17000 + 18 × 150 = 19700 Hz.
		recognizer = new VoiceRecognizer(44100);
		recognizer.setFreqs(freqs);
		recognizer.setListener(this);
		recognizer.start();
	}
	
	/**
	 * Prepares the asset synchronously, and playback starts in onPrepared. On an IOException, any
	 * half-built player is released and left null so stopPlayMethod skips it. The asset descriptor
	 * is closed on every path.
	 */
	private void initMusicPlayer(){
		AssetFileDescriptor fileDescriptor = null;
		try {
			fileDescriptor = getAssets().openFd("ding.mp3");
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
					fileDescriptor.getLength());
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} finally {
			if (fileDescriptor != null) {
				try {
					fileDescriptor.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void responseSonicPair(){
		// The first call comes from onCreate before anything is heard, so it sends an empty
		// string. Later repeats pick up any code stored by onRecognizeEnd in the meantime.
		HttpClintClass.getMethod().getResponseSonicPairMethod(sid, getdata==null ? "" : getdata, CHECKOHTER, true, this);
	}
	
	private void querySendFlow(){
		HttpClintClass.getMethod().getQuerySendFlowMethod(sid, getdata==null ? "" : getdata, GETCORNS, true, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_fluxvoiceget_look:
			Intent intent = new Intent( ActivityFluxVoiceGet.this , ActivityFluxWallet.class);
			// The coin count travels as a string, so 30 coins becomes "30".
			intent.putExtra("corn", getcorns + "");
			intent.putExtra("notifyType", 9);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.title_left_btn:
			finish();
			break;
		}
	}

	@Override
	public void onRecognizeStart(float _soundTime) {
		
	}

	@Override
	public void onRecognizeEnd(float _soundTime, int _result, String _hexData) {
		String content = "";
		// Only a result of 0 is decoded. Any other result leaves content empty, which then fails
		// the length check below.
		if(_result == 0) {
			byte[] data = _hexData.getBytes();
			int infoType = DataDecoder.decodeInfoType(data);
			switch(infoType) {
			case 3:
				content = DataDecoder.decodeString(_result, data);
				break;
			case 1:
				SSIDWiFiInfo info = DataDecoder.decodeSSIDWiFi(_result, data);
				content = "ssid:"+info.ssid+",pwd:"+info.pwd;
				break;
			default:
				content = "";
				break;
			}
		}
		// Accept only data whose first 11 characters form a mobile number
		if(content.length() == 15 && ProveUtil.isMobile(content.substring(0 , 11))){
			getdata = content;
		}
	}
	
	@Override
	public void preExecuteHttp(String threadid) {
		super.preExecuteHttp(threadid);
	}
	
	@Override
	public void succedExecuteHttp(String threadid, String json) {
		super.succedExecuteHttp(threadid, json);
		// A pairing reply with any code other than 200 sends the check again at once, so polling
		// continues until the server reports a match.
		if(CHECKOHTER.equals(threadid)){
			JSONObject obj = JSONObject.parseObject(json);
			if(obj.getIntValue("code") == 200){
				setVisibilityMethod(1);
				// Listening stops once pairing succeeds, so later sounds cannot change getdata
				// before the coin query sends it.
				recognizer.stop();
				getphone.setText(obj.getString("requestMobile"));
				successphone.setText(obj.getString("requestMobile"));
				querySendFlow();
			}else{
				responseSonicPair();
			}
		}else if(GETCORNS.equals(threadid)){
			JSONObject obj = JSONObject.parseObject(json);
			if(obj.getIntValue("code") == 200){
				setVisibilityMethod(2);
				initMusicPlayer();
				getcorns = obj.getIntValue("flowValue");
				successcorns.setText(getcorns + "个流量币");
				// The balance and today's total grow by the same amount: with 100 left, 20 today
				// and a flowValue of 30, they become 130 and 50.
				StaticClassContent.leftcorn = StaticClassContent.leftcorn + getcorns;
				StaticClassContent.todaycorn = StaticClassContent.todaycorn + getcorns;
			}else{
				querySendFlow();
			}
		}
	}
	
	@Override
	public void failExecuteHttp(String threadid, int code, Exception e) {
		super.failExecuteHttp(threadid, code, e);
		// With no network, retrying stops and a dialog is shown. Otherwise the failed request is
		// sent again a second later, so a server that keeps failing is not asked in a tight loop.
		if(!ProveUtil.IfHasNet()){
			ManagerDialog.getMethod().showOneButtonDialog(mContext , "提示", "当前无可用网络，请检查后重试", "确定", 3, null, false);
		}else{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The delayed retry can fire after the user has left; returning here keeps a
					// finishing activity from sending new requests.
					if(isFinishing()){
						return;
					}
					if(CHECKOHTER.equals(threadid)){
						responseSonicPair();
					}else if(GETCORNS.equals(threadid)){
						querySendFlow();
					}
				}
			}, 1000L);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopPlayMethod();
		recognizer.stop();
		ThreadManage.getMethod().cancleHttpThread(CHECKOHTER);
		ThreadManage.getMethod().cancleHttpThread(GETCORNS);
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		stopPlayMethod();
	}
	
	/**
	 * Can run twice, from onCompletion and then from onDestroy. Setting the field to null after
	 * release makes the second call do nothing.
	 */
	private void stopPlayMethod(){
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer.start();
	}
}
