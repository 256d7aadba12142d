/*
 * Lets the user set, or reset if one is already stored, a six-digit payment password that is
 * confirmed with an SMS code. onCreate picks reset mode from LockSettings, binds the views and
 * builds a 60-second countdown. Tapping the progress area requests the SMS and starts the
 * countdown, which onTick draws and onFinish resets. The confirm button validates the three fields
 * and sends setPayPass. Results come back through onRequestStart, onRequestSucceeded and
 * onRequestFailed, told apart by the two request keys. On success the password is saved locally
 * and the screen closes.
 */
package com.garratia.hbmobile.app.activity.savemanage;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.storage.LockSettings;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.manager.ToastManager;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.listener.TickListener;
import com.xxs.sdk.util.CountdownTimer;
import com.xxs.sdk.util.ClickUtil;

public class ActivityPaypassSet extends ActivityBase implements TickListener
{
	private static String TAG = ActivityPaypassSet.class.getName();
	/**
	 * Request keys passed to HttpRequestManager and compared in the shared request callbacks to
	 * tell the set-password call from the SMS call; prefixing with the class name keeps them apart
	 * from other screens' keys.
	 */
	private String setPayPassKey = TAG + "setpaypass";
	
	private String getSmsKey = TAG + "getpaypasssms";
	
	private EditText firstPassEdit;
	private EditText ensurePassEdit;
	private EditText proveNumEdit;
	private FrameLayout proveProgressLayout;
	private ProgressBar progressBar;
	private TextView countdownText;
	private TextView messageText;
	private TextView ensureText;
	
	private CountdownTimer countDownTimer;
	/**
	 * True from the moment an SMS request is sent until onFinish, checkPageSafety or onDestroy
	 * clears it; while true, taps on the progress area send nothing.
	 */
	private boolean smsRequesting;
	/**
	 * Set in onCreate before initViews reads it; true when a payment password is already stored
	 * for phoneNumber, which switches the title and the success toast.
	 */
	private boolean isResetMode;
	private TitleBar titleBar;
	
	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		titleBar = (TitleBar)findViewById(R.id.mytitlebar);
		titleBar.setTitleBackGround(AppConfig.titleBackground);
		firstPassEdit = (EditText)findViewById(R.id.activity_payapssset_passfirst);
		ensurePassEdit = (EditText)findViewById(R.id.activity_payapssset_passensure);
		proveNumEdit = (EditText)findViewById(R.id.activity_payapssset_provenum);
		proveProgressLayout = (FrameLayout)findViewById(R.id.activity_payapssset_prove_progresslay);
		progressBar = (ProgressBar)findViewById(R.id.activity_payapssset_prove_progressbar);
		countdownText = (TextView)findViewById(R.id.activity_payapssset_prove_progresstext);
		messageText = (TextView)findViewById(R.id.activity_payapssset_message);
		ensureText = (TextView)findViewById(R.id.activity_payapssset_ensure);
		titleBar.setleftClickListener(this);
		ensureText.setOnClickListener(this);
		proveProgressLayout.setOnClickListener(this);
		
		// Only reset mode changes the title; otherwise the layout's own title stays.
		if(isResetMode)
		{
			titleBar.setTitle(getString(R.string.string_paypassset_title2));
		}
	}
	
	/**
	 * 初始化用户提示和定时器
	 */
	private void initHintAndTimer()
	{
		messageText.setText(Html.fromHtml("您正在为<font color=#77BF00>" + phoneNumber + "</font>设置支付密码。支付密码为6位数字，设置支付密码保障用户流量币安全"));
		// 60000 ms in total with a tick every 1000 ms, reporting back to this activity's onTick
		// and onFinish; it must exist before any tap or failure path calls start, stop or cancel.
		countDownTimer = new CountdownTimer(60 * 1000, 1000, this);
	}
	
	@Override
	public void onTick(long seconds)
	{
		// Fills the bar as time runs out, for example 45 seconds left gives (60 - 45) * 100 / 60 =
		// 25 and 1 second left gives 98.
		progressBar.setProgress((int)((60 - seconds) * 100 / 60));
		countdownText.setText(seconds + getString(R.string.unit_miao) + "后重发");
	}
	
	@Override
	public void onRequestFailed(String reqKey, int errorCode, Exception e)
	{
		super.onRequestFailed(reqKey, errorCode, e);
		// An SMS failure goes through onFinish so the countdown stops and the user can ask again;
		// any other failure closes the progress dialog opened in onRequestStart and shows the
		// exception message.
		if(getSmsKey.equals(reqKey))// 获取短信验证码失败
		{
			onFinish();
			ToastManager.getInstance().showToast("短信验证码获取失败，请重新获取", R.drawable.icon_error);
		}
		else
		{
			serviceHelper.hideProgress();
			ToastManager.getInstance().showToast(e.getMessage(), R.drawable.icon_error);
		}
	}
	
	@Override
	public void onRequestSucceeded(String reqKey, String resultData)
	{
		super.onRequestSucceeded(reqKey, resultData);
		
		// 用户登录过期返回
		JSONObject jo = JSONObject.parseObject(resultData);
		// Session codes are checked before any request key: 342 and 343 are handed to
		// AppConfig.loginCallback and end handling there, but only when a callback is set;
		// otherwise the reply goes on to the normal handling below.
		if(jo.getIntValue("code") == 342)
		{
			if(AppConfig.loginCallback != null)
			{
				AppConfig.loginCallback.onLoginOverdue(jo.getString("info"));
				return;
			}
		}
		else if(jo.getIntValue("code") == 343)
		{
			if(AppConfig.loginCallback != null)
			{
				AppConfig.loginCallback.onOtherLoginCallback(jo.getString("info"));
				return;
			}
		}
		
		if(setPayPassKey.equals(reqKey))// 设置密码
		{
			serviceHelper.hideProgress();
			JSONObject data = JSONObject.parseObject(resultData);
			if(data.getIntValue("code") == 200)// 设置密码成功
			{
				if(isResetMode)
				{
					ToastManager.getInstance().showToast(getString(R.string.string_paypassset_password_succed2), R.drawable.icon_ensure_small_pressed);
				}
				else
				{
					ToastManager.getInstance().showToast(getString(R.string.string_paypassset_password_succed), R.drawable.icon_ensure_small_pressed);
				}
				
				// Stores the same trimmed value that was sent to the server, keyed by phoneNumber,
				// so a later visit opens in reset mode.
				LockSettings.savePayPass(firstPassEdit.getText().toString().trim(), phoneNumber);
				finish();
			}
			else if(data.getIntValue("code") == 401)
			{
				ToastManager.getInstance().showToast(getString(R.string.string_paypassset_prove_error), R.drawable.icon_error);
			}
			else
			{
				ToastManager.getInstance().showToast(data.getString("info"), R.drawable.icon_error);
			}
		}
		else if(getSmsKey.equals(reqKey))// 短信验证码请求结果
		{
			JSONObject jo1 = JSONObject.parseObject(resultData);
			if(jo1.getIntValue("code") != 200)// 获取短信失败
			{
				// A failed SMS reply stops the countdown; messages containing "5分钟之内" are shown as
				// the server sent them, and any other failure shows a generic retry message.
				countDownTimer.stop();
				String info = jo1.getString("info");
				if(info.contains("5分钟之内"))
				{
					ToastManager.getInstance().showToast(info, R.drawable.icon_error);
				}
				else
				{
					
					ToastManager.getInstance().showToast("短信验证码获取失败，请重新获取", R.drawable.icon_error);
				}
			}
			else
			{
				ToastManager.getInstance().showToast("短信验证码获取成功，请注意查收", R.drawable.icon_ensure_small_pressed);
			}
		}
	}
	
	@Override
	public void onRequestStart(String reqKey)
	{
		super.onRequestStart(reqKey);
		// Only the set-password call shows the blocking progress; the SMS call shows its state
		// through the countdown instead.
		if(setPayPassKey.equals(reqKey))
		{
			serviceHelper.showProgress(reqKey);
		}
	}
	
	@Override
	public void onFinish()
	{
		// Runs when the countdown ends and on SMS request failure: it restores the "get SMS"
		// label, empties the bar and allows a new request.
		countdownText.setText(R.string.string_paypassset_getsms);
		countDownTimer.cancel();
		smsRequesting = false;
		progressBar.setProgress(0);
	}
	
	@Override
	public void checkPageSafety()
	{
		// Resets the SMS label, bar and flag like onFinish, but does not cancel the timer.
		countdownText.setText(R.string.string_paypassset_getsms);
		progressBar.setProgress(0);
		smsRequesting = false;
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if(!ClickUtil.isFastDoubleClick())
		{
			switch(v.getId())
			{
				case R.id.title_left_btn:
					finish();
					break;
				case R.id.activity_payapssset_prove_progresslay:
					// The countdown starts as soon as the request is sent, not when the server
					// confirms it, so a quick second tap cannot send it again.
					if(!smsRequesting)
					{
						HttpRequestManager.getInstance().getPayPassSms(sessionId, getSmsKey, true, this);
						countDownTimer.start();
						smsRequesting = true;
					}
					break;
				case R.id.activity_payapssset_ensure:
					String pass = firstPassEdit.getText().toString().trim();
					String passEnsure = ensurePassEdit.getText().toString().trim();
					String proveNum = proveNumEdit.getText().toString().trim();
					// Checks run in this order and the first failure shows its toast and returns:
					// password empty, confirmation empty, code empty, length not 6, mismatch.
					if(TextUtils.isEmpty(pass))
					{
						ToastManager.getInstance().showToast(getString(R.string.string_please_input_password), R.drawable.icon_error);
						return;
					}
					if(TextUtils.isEmpty(passEnsure))
					{
						ToastManager.getInstance().showToast(getString(R.string.string_please_input_passwordagain), R.drawable.icon_error);
						return;
					}
					if(TextUtils.isEmpty(proveNum))
					{
						ToastManager.getInstance().showToast(getString(R.string.string_please_input_provenum), R.drawable.icon_error);
						return;
					}
					// Only the length is checked here, so "12345" fails and any six characters
					// pass.
					if(pass.length() != 6)
					{
						ToastManager.getInstance().showToast(getString(R.string.string_please_input_sixnumber), R.drawable.icon_error);
						return;
					}
					if(!passEnsure.equals(pass))
					{
						ToastManager.getInstance().showToast(getString(R.string.string_please_input_passwordnosame), R.drawable.icon_error);
						return;
					}
					// The fields are read again and trimmed, giving the same values that passed
					// the checks above.
					HttpRequestManager.getInstance().setPayPass(sessionId, firstPassEdit.getText().toString().trim(), proveNumEdit.getText().toString().trim(), setPayPassKey, true, this);
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paypassset);
		// Must run before initViews, which reads isResetMode to choose the title.
		isResetMode = !TextUtils.isEmpty(LockSettings.getPayPass(phoneNumber));
		initViews();
		// Needs messageText from initViews, so it must come second.
		initHintAndTimer();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling stops ticks that would otherwise update views of a destroyed activity.
		countDownTimer.cancel();
		smsRequesting = false;
	}
}
