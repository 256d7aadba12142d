/*
 * Sends a share message by SMS to a number that is either typed in or picked from a contact
 * screen. onCreate reads the extras, builds the views, and requests a short form of linkUrl. The
 * request callbacks post message 0 to resultHandler on success (after storing shortUrl) or 1
 * otherwise. Sending splits the message text and attaches a broadcast PendingIntent with action
 * "com.share.action.SMS_SENDED", which smsSentReceiver receives. That receiver is registered in
 * onResume and unregistered in onDestroy.
 */
package com.garratia.hbmobile.app.activity.shared;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.bean.BeanLinkManInfo;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ClickUtil;

import java.util.ArrayList;

/**
 * 短信分享页面
 *
 */
public class ActivitySmsShared extends ActivityBase {

	private static String TAG = ActivitySmsShared.class.getName();
	private TitleBar titleBar;

	/**
	 * 短信信息内容
	 */
	TextView messageView;
	/**
	 * 联系人输入框
	 */
	private EditText linkPhoneInput;
	/**
	 * 发送短信按钮
	 */
	private Button sendButton;

	private ImageView addLinkManButton;
	
	/**
	 * sharedContent, linkUrl and endText come from intent extras; shortUrl is set only when the
	 * short-URL response has code 200.
	 */
	String sharedContent;
	String linkUrl;
	String shortUrl;
	String endText;
	/**
	 * 短信发送接口管理类
	 */
	private SmsManager smsManager;

	private BeanLinkManInfo selectedLinkMan;
	/**
	 * The same code starts the contact picker and is matched in onActivityResult.
	 */
	int requestCode = 0;
	/**
	 * Holds the picked contact's number and stays empty until a contact is chosen; a valid value
	 * here wins over the typed text.
	 */
	String linkPhone = "";

	private String shortUrlTag = TAG + "getshorturl";

	private Handler resultHandler = new ResultHandler(this);

	/**
	 * 手机短信接收器
	 */
	private BroadcastReceiver smsSentReceiver = new SmsSentReceiver(this);

	/**
	 * Posts DelayedSendTask after delay milliseconds on a Handler tied to the calling thread's
	 * looper.
	 */
	private void scheduleSend(long delay) {
		new Handler().postDelayed(new DelayedSendTask(this), delay);
	}

	/**
	 * 发送短信方法
	 * 
	 * @param phoneNum
	 *            手机号码
	 */
	private void sendSms(String phoneNum) {
		// The sent intent carries the number and body as extras. With request code 0 and
		// FLAG_UPDATE_CURRENT, each send reuses the same PendingIntent with updated extras.
		// Delivery intents are null, so only sent broadcasts arrive.
		serviceHelper.show();
		Intent sentIntent = new Intent("com.share.action.SMS_SENDED");
		sentIntent.putExtra("telphone", phoneNum);
		sentIntent.putExtra("body", messageView.getText().toString().trim());
		PendingIntent sentPI = PendingIntent.getBroadcast(ActivitySmsShared.this, 0, sentIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// divideMessage splits text that exceeds one SMS into parts, which are sent as one
		// multipart message.
		ArrayList<String> messages = smsManager.divideMessage(messageView.getText().toString().trim());
		ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
		sentIntents.add(sentPI);
		smsManager.sendMultipartTextMessage(phoneNum, null, messages, sentIntents, null);
	}

	/**
	 * Requests a short form of linkUrl, and the results come back through the onRequest callbacks
	 * of this activity.
	 */
	private void checkPageSafety() {
		HttpRequestManager.getInstance().getShortUrl(
				sessionId, linkUrl, shortUrlTag, false, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readIntentExtras must run before checkPageSafety, because the request reads linkUrl.
		smsManager = SmsManager.getDefault();
		readIntentExtras();
		setContentView(R.layout.activity_smsshared);
		initViews();
		checkPageSafety();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		messageView = (TextView) findViewById(R.id.activity_smsshared_message);
		linkPhoneInput = (EditText) findViewById(R.id.activity_smsshared_linkphone);
		sendButton = (Button) findViewById(R.id.activity_smsshared_send);
		addLinkManButton = (ImageView) findViewById(R.id.activity_smsshared_addlinkman);

		titleBar.setleftClickListener(this);
		sendButton.setOnClickListener(this);
		addLinkManButton.setOnClickListener(this);
		linkPhoneInput.addTextChangedListener(new PhoneTextWatcher(this));
	}

	@Override
	public void onRequestFailed(String tag, int statusCode, Exception error) {
		super.onRequestFailed(tag, statusCode, error);
		// A failed request and a non-200 code both lead to message 1.
		resultHandler.sendEmptyMessage(1);
	}

	@Override
	public void onRequestSucceeded(String tag, String content) {
		super.onRequestSucceeded(tag, content);
		JSONObject jsonObject = JSONObject.parseObject(content);
		if (jsonObject.getIntValue("code") == 200) {
			shortUrl = jsonObject.getString("url");
			resultHandler.sendEmptyMessage(0);
		} else
			resultHandler.sendEmptyMessage(1);
	}

	@Override
	public void onRequestStart(String tag) {
		super.onRequestStart(tag);
		// Records the running request's tag with serviceHelper.
		serviceHelper.setRequestTag(tag);
	}

	@Override
	public void onRequestEnd(String tag) {
		super.onRequestEnd(tag);
		resultHandler.sendEmptyMessage(1);
	}

	/**
	 * 注册短信接收器
	 * 
	 */
	private void registerSmsReceiver() {
		// 创建过滤器
		IntentFilter intentFilter = new IntentFilter();
		// 设置过滤器的事件
		intentFilter.addAction("com.share.action.SMS_SENDED");
		// 注册短信接收器
		registerReceiver(smsSentReceiver, intentFilter);
	}

	@Override
	protected void readIntentExtras() {
		super.readIntentExtras();
		Bundle extras = getIntent().getExtras();
		sharedContent = extras.getString("sharedcontent");
		linkUrl = extras.getString("linkurl");
		endText = extras.getString("end");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The parameter shadows the field, hence this.requestCode. The input shows the contact's
		// name with the cursor at its end, while the number goes to linkPhone.
		if (resultCode == RESULT_OK && this.requestCode == requestCode) {
			selectedLinkMan = data.getParcelableExtra("beanlinkmaninfo");
			linkPhoneInput.setText(selectedLinkMan.getName());
			linkPhoneInput.setSelection(selectedLinkMan.getName().length());
			linkPhone = selectedLinkMan.getPhone();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (ClickUtil.isFastDoubleClick())
			return;
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.activity_smsshared_send:
			// Spaces are stripped before validation. If a contact was picked, the input holds a
			// name that fails the check, but a valid linkPhone still sends to that contact's
			// number. Otherwise the typed number is used.
			boolean phoneIsCorrect = ClickUtil.isPhoneNumber(linkPhoneInput.getText().toString().replaceAll(" ", ""));
			boolean linkPhoneIscorrect = ClickUtil.isPhoneNumber(linkPhone);
			if (phoneIsCorrect || linkPhoneIscorrect) {
				sendSms(linkPhoneIscorrect ? linkPhone : linkPhoneInput.getText().toString().replaceAll(" ", ""));
			} else
				setErrorText(linkPhoneInput, getString(R.string.error_please_choose_linkman));
			break;
		case R.id.activity_smsshared_addlinkman:
			Intent intent = new Intent(this, ActivityGetLinkMan.class);
			startActivityForResult(intent, requestCode);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(smsSentReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerSmsReceiver();
	}
}
