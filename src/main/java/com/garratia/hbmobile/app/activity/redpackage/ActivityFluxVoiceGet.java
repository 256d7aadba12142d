/*
 * Receives flux coins sent by sound. A native voice recognizer listens for a 15-character payload
 * while the screen repeatedly asks the server, through checkOther, whether a matching send exists.
 * On a code-200 answer the recognizer stops, the sender's mobile number is shown, and receiveCorns
 * is polled until it also returns 200. Then the coin amount is added to this screen's totals and
 * to AppConfig's global balances, a chime plays and the success layout is shown. Three
 * FrameLayouts act as the steps: listening, receiving and success. Each request that fails with a
 * network available is re-sent after one second, while a non-200 reply is re-sent at once.
 */
package com.garratia.hbmobile.app.activity.redpackage;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.fluxwallet.ActivityFluxWallet;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.helper.DialogHelper;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.http.RequestManager;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DensityUtil;

import java.io.IOException;

import voice.SSIDWiFiInfo;
import voice.decoder.DataDecoder;
import voice.decoder.VoiceRecognizer;
import voice.decoder.VoiceRecognizerListener;

/**
 * 领取流量币
 * 
 */
public class ActivityFluxVoiceGet extends ActivityBase implements VoiceRecognizerListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {
    private static String classTag = ActivityFluxVoiceGet.class.getName();
    private TitleBar titleBar;
    /**
     * Holds the whole 15-character payload, not only its first 11 digits. It stays null until the
     * recognizer hears a valid one, and the request methods send "" in its place.
     */
    private String phoneNumber3;
    /**
     * Request tags built from the class name let the callbacks tell the two request kinds apart
     * and let onDestroy cancel both.
     */
    private String checkOtherTag = classTag + "checkother";
    private String getCornsTag = classTag + "getcorns";
    private VoiceRecognizer recognizer;
    private FrameLayout voiceLayout;
    private FrameLayout getLayout;
    private FrameLayout successLayout;

    private TextView getPhoneView;
    private TextView successPhoneView;
    private TextView successCornView;
    private TextView lookView;

    private MediaPlayer dingPlayer;
    /**
     * Coin amount from the last successful receiveCorns reply; it is also passed to the wallet
     * screen as a string.
     */
    private int flowValue;

    private int sendPackage;
    private int sendCorn;

    private int getCorn;
    private int getPackage;

    static {
        // Loads the native recognizer library when the class is initialised, before initRecognizer
        // creates a VoiceRecognizer.
        System.loadLibrary("voiceRecog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAndTint(R.color.repacket_back, true);
        setContentView(R.layout.activity_fluxvoiceget);
        // Views must be looked up before showStep uses the layouts, and the recognizer is started
        // before the first poll so a payload can be captured while waiting.
        checkPageSafety();
        showStep(0);
        initRecognizer();
        requestCheckOther();
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        sendPackage = getIntent().getExtras().getInt("sendpackage");
        sendCorn = getIntent().getExtras().getInt("sendcorn");
        getPackage = getIntent().getExtras().getInt("getpackage");
        getCorn = getIntent().getExtras().getInt("getcorn");
    }

    /**
     * Step 0 shows only the listening layout, step 1 only the receiving layout and step 2 only the
     * success layout; any other value leaves visibility unchanged.
     */
    private void showStep(int step) {
        switch (step) {
            case 0:
                getLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                break;
            case 1:
                getLayout.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                break;
            case 2:
                getLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void checkPageSafety() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(getResources().getColor(R.color.repacket_back));

        voiceLayout = (FrameLayout) findViewById(R.id.activity_fluxvoiceget_voicelay);
        getLayout = (FrameLayout) findViewById(R.id.activity_fluxvoiceget_getlay);
        successLayout = (FrameLayout) findViewById(R.id.activity_fluxvoiceget_successlay);

        getPhoneView = (TextView) findViewById(R.id.activity_fluxvoiceget_getphone);
        successPhoneView = (TextView) findViewById(R.id.activity_fluxvoiceget_successphone);
        successCornView = (TextView) findViewById(R.id.activity_fluxvoiceget_successcoren);
        lookView = (TextView) findViewById(R.id.activity_fluxvoiceget_look);

        titleBar.setleftClickListener(this);
        lookView.setOnClickListener(this);
    }

    private void initRecognizer() {
        // Nineteen listening frequencies spaced 150 Hz apart, from 17000 Hz up to 17000 + 18 × 150
        // = 19700 Hz, with the recognizer sampling at 44100 Hz.
        int[] freqs = new int[19];
        for (int i = 0; i < freqs.length; i++) {
            freqs[i] = (17000 + i * 150);
        }

        recognizer = new VoiceRecognizer(44100);

        recognizer.setFreqs(freqs);
        recognizer.setListener(this);
        recognizer.start();
    }

    @Override
    public void onRecognizeEnd(float arg0, int arg1, String arg2) {
        String textString = "";
        if (arg1 == 0) {
            int type = DataDecoder.decodeInfoType(arg2.getBytes());
            if (type == 3) {
                textString = DataDecoder.decodeString(arg1, arg2.getBytes());
            } else if (type == 1) {
                SSIDWiFiInfo info = DataDecoder.decodeSSIDWiFi(arg1, arg2.getBytes());
                textString = "ssid:" + info.ssid + ",pwd:" + info.pwd;
            } else {
                textString = "";
            }

        }

        // Accept only payloads that start with an 11-digit mobile number
        if (textString.length() == 15) {
            String phone = textString.substring(0, 11);
            if (ClickUtil.isMobileNumber(phone)) {
                phoneNumber3 = textString;
            }
        }
    }

    @Override
    public void onRecognizeStart(float arg0) {
    }

    @Override
    public void onRequestFailed(String tag, int errorCode, Exception e) {
        super.onRequestFailed(tag, errorCode, e);
        // With no network, a dialog is shown and polling stops. Otherwise the failed request is
        // re-sent a second later, so a server that keeps failing is not asked in a tight loop.
        if (!isFinishing()) {
            if (!ClickUtil.isNetworkAvailable()) {
                DialogHelper.getInstance().showDialog(this, "提示", "当前无可用网络，请检查后重试", "确定",
                        3, null, false);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have closed during the one-second wait, so nothing is
                        // re-sent then.
                        if (isFinishing()) {
                            return;
                        }
                        if (checkOtherTag.equals(tag)) {
                            requestCheckOther();
                        } else if (getCornsTag.equals(tag)) {
                            requestCorns();
                        }
                    }
                }, 1000L);
            }
        }
    }

    @Override
    public void onRequestStart(String tag) {
        super.onRequestStart(tag);

    }

    @Override
    public void onRequestSucceeded(String tag, String data) {
        super.onRequestSucceeded(tag, data);
        if (!isFinishing()) {
            JSONObject jb = JSONObject.parseObject(data);
            if (jb.getIntValue("code") == 342) {
                if (AppConfig.loginCallback != null) {
                    AppConfig.loginCallback.onLoginOverdue(jb.getString("info"));
                    return;
                }
            } else if (jb.getIntValue("code") == 343) {
                if (AppConfig.loginCallback != null) {
                    AppConfig.loginCallback.onOtherLoginCallback(jb.getString("info"));
                    return;
                }
            }
            if (checkOtherTag.equals(tag)) {
                JSONObject object = JSONObject.parseObject(data);
                if (object.getIntValue("code") == 200) {
                    // After the server confirms a matching send, listening stops and the coins are
                    // requested at once. The requestMobile value is shown on both the receiving
                    // and the success layouts.
                    showStep(1);
                    recognizer.stop();
                    getPhoneView.setText(object.getString("requestMobile"));
                    successPhoneView.setText(object.getString("requestMobile"));
                    requestCorns();
                } else {
                    if (!isFinishing()) {
                        // A non-200 check is re-sent immediately, with no delay, so the screen
                        // keeps polling until it gets 200 or closes.
                        requestCheckOther();
                    }
                }
            } else if (getCornsTag.equals(tag)) {
                JSONObject object = JSONObject.parseObject(data);
                if (object.getIntValue("code") == 200) {
                    // On success the counts change, e.g. a flowValue of 10 turns getCorn 30 into
                    // 40 and getPackage 2 into 3, and the same 10 is added to AppConfig's coin
                    // balance and total.
                    showStep(2);
                    playDing();
                    flowValue = object.getIntValue("flowValue");
                    getPackage++;
                    getCorn += flowValue;
                    successCornView.setText(flowValue + "个流量币");
                    AppConfig.cornBalance += flowValue;
                    AppConfig.cornTotal += flowValue;
                } else {
                    // A non-200 reply to the coin request is re-sent immediately and the success
                    // step is not shown.
                    requestCorns();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps that ClickUtil reports as a fast double click are dropped.
        if (!ClickUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.title_left_btn:
                    returnResult();
                    break;
                case R.id.activity_fluxvoiceget_look:
                    // Opens the wallet with the received amount and notify type 9, using the
                    // new-task and clear-top flags. It then finishes without setResult, so the
                    // caller gets no updated counts from this path.
                    Intent intent = new Intent(this, ActivityFluxWallet.class);
                    intent.putExtra("corn", flowValue + "");
                    intent.putExtra("notifyType", 9);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        recognizer.stop();
        RequestManager.getInstance().cancelRequest(checkOtherTag);
        RequestManager.getInstance().cancelRequest(getCornsTag);

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean can = true;
        if (e1 != null && e2 != null) {
            // A rightward drag of more than 50dp returns the current totals and returns false.
            if (e2.getX() - e1.getX() > DensityUtil.dip2px(50.0F)) {
                returnResult();
                can = false;
            }
        }
        return can;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the superclass handles the back key, so the caller receives the
        // updated totals.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                returnResult();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestCorns() {
        // Sends the captured payload, or "" if nothing has been recognised yet, under getCornsTag
        // so replies reach the coin branch.
        HttpRequestManager.getInstance().receiveCorns(sessionId, phoneNumber3 == null ? "" : phoneNumber3, getCornsTag, true, this);

    }

    private void requestCheckOther() {
        // Sends the captured payload, or "" before one is recognised, under checkOtherTag; this
        // call is repeated until the server answers 200.
        HttpRequestManager.getInstance().checkOther(sessionId, phoneNumber3 == null ? "" : phoneNumber3, checkOtherTag, true, this);
    }

    /**
     * Can run more than once, e.g. on completion and again in onDestroy, because the field is set
     * to null after release.
     */
    private void releasePlayer() {
        if (dingPlayer != null) {
            if (dingPlayer.isPlaying()) {
                dingPlayer.stop();
            }
            dingPlayer.release();
            dingPlayer = null;
        }
    }

    private void playDing() {
        // Prepares the bundled ding.mp3 synchronously. onPrepared then starts it and onCompletion
        // releases it. On an IOException the half-built player is released, and the asset
        // descriptor is closed whatever the outcome.
        AssetFileDescriptor file = null;
        try {
            file = this.getAssets().openFd("ding.mp3");
            dingPlayer = new MediaPlayer();
            dingPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            dingPlayer.setOnPreparedListener(this);
            dingPlayer.setOnCompletionListener(this);
            dingPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            dingPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {

        // Starts the player held in the field rather than the parameter; both refer to the player
        // created in playDing.
        dingPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {

        releasePlayer();
    }

    /**
     * Returns all four totals with RESULT_OK under the keys the hub reads in onActivityResult,
     * then closes the screen.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("sendpackage", sendPackage);
        intent.putExtra("sendcorn", sendCorn);
        intent.putExtra("getcorn", getCorn);
        intent.putExtra("getpackage", getPackage);
        setResult(RESULT_OK, intent);
        finish();

    }
}
