/*
 * Sends share text as an SMS to a contact who is picked or typed, and reports the outcome through
 * the callback held by ManagerDialog. onCreate reads sharedcontent, builds the view and opens
 * ActivityGetLinkMan after 500 ms. The picked name is shown while its number is kept in
 * teltphonenumber, which any edit of the field clears. On send, a valid picked number wins over
 * the typed text, and the message is split and sent with one sent-status PendingIntent carrying a
 * fresh random token. The receiver drops broadcasts whose token does not match; on a match with
 * RESULT_OK it copies the message into the sent box, then maps the result to 1, 3 or 4, calls back
 * and finishes.
 */
package com.garratia.hbmobile.app.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanLinkManInfo;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ProveUtil;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 短信分享
 *
 */
public class ActivitySmsShared extends ActivityBase{

	private TitleBar mTitllebar;
	private TextView sharemessage;
	
	private EditText linkman;
	private Button   sendsms;
	private ImageView  addlinkman;
	
	private String sharedcontent;
	private BeanLinkManInfo bean;
	/**
	 * One request code serves both the automatic picker launch and the add-contact icon, and
	 * onActivityResult checks it.
	 */
	private int   LINK_REQUEST_CODE=0;
	private String teltphonenumber="";
	/**当前发送请求的标识**/
	private String sendToken;
	/**短信分享管理**/
	private SmsManager   manager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager=SmsManager.getDefault();
		getBundleMethod();
		setContentView(R.layout.activity_smsshared);
		findViewMethod();
		// The contact picker opens 500 ms after creation; the Handler posts to the main thread's
		// looper.
		gotoGetLinkman(500);
	}
	
	/**
	 * go To Get Link man Info
	 * @param deleteoffset
	 */
	private void gotoGetLinkman(long deleteoffset) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent=new Intent(ActivitySmsShared.this,ActivityGetLinkMan.class);
				startActivityForResult(intent, LINK_REQUEST_CODE);
			}
		}, deleteoffset);
	}

	@Override
	protected void getBundleMethod() {
		super.getBundleMethod();
		sharedcontent=getIntent().getExtras().getString("sharedcontent");
	}

	/**
	 * find View Method
	 */
	private void findViewMethod() {
		mTitllebar=(TitleBar) findViewById(R.id.mytitlebar);
		sharemessage=(TextView) findViewById(R.id.activity_smsshared_message);
		linkman=(EditText) findViewById(R.id.activity_smsshared_linkphone);
		sendsms=(Button) findViewById(R.id.activity_smsshared_send);
		addlinkman=(ImageView) findViewById(R.id.activity_smsshared_addlinkman);
		
		mTitllebar.setleftClickListener(this);
		sendsms.setOnClickListener(this);
		addlinkman.setOnClickListener(this);
		sharemessage.setText(sharedcontent);
		linkman.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit drops the picked number, so the typed text is what gets validated and
				// sent.
				teltphonenumber="";
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	private BroadcastReceiver   smsSendReciver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Needs both the action and the current token, so a status broadcast from an earlier
			// send whose token was replaced is ignored.
			if("com.share.action.SMS_SENDED".equals(intent.getAction())
					&&sendToken!=null&&sendToken.equals(intent.getStringExtra("token"))){
				// Clearing the token makes a repeated delivery of the same broadcast a no-op.
				sendToken=null;
				netdialog.dismiss();
				// Reads the result code that the SMS framework attached when firing the sent
				// PendingIntent.
				int code = getResultCode();
				int mysharecode;
				if(code==Activity.RESULT_OK){
					mysharecode=1;
					ContentResolver cr=getContentResolver();
					// Writes a copy into the sent box provider with address, body and current
					// time, but only on success.
					Uri uri = Uri.parse("content://sms/sent");
					ContentValues values=new ContentValues();
					values.put("address", intent.getStringExtra("telphone")); // 手机号
					values.put("body", sharedcontent);  // 内容
					values.put("date", System.currentTimeMillis());// 发送时间
					cr.insert(uri, values);// 插入短信库
				}else if(code==SmsManager.RESULT_ERROR_GENERIC_FAILURE){ 
					mysharecode=3;
				}else{
					mysharecode=4;
				}
				ManagerDialog.getMethod().getxCallback().onMySharedCallback(mysharecode);
				finish();
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		addFilterMethod();
	}

	/**
	 * add Filter Method
	 */
	private void addFilterMethod() {
		IntentFilter  filter=new IntentFilter();
		filter.addAction("com.share.action.SMS_SENDED");
		registerReceiver(smsSendReciver,filter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_smsshared_addlinkman:
			Intent intent=new Intent(this,ActivityGetLinkMan.class);
			startActivityForResult(intent, LINK_REQUEST_CODE);
			break;
		case R.id.activity_smsshared_send:
			
			// Spaces are stripped before validation, so a number typed in groups still passes.
			boolean ismobile=ProveUtil.isMobile(linkman.getText().toString().replaceAll(" ", ""));
			boolean ischoosmobile=ProveUtil.isMobile(teltphonenumber);
			
			if(ismobile||ischoosmobile){
				// Prefers the picked number when it is a valid mobile number, otherwise sends to
				// the stripped typed text.
				sendSmsMethod(ischoosmobile?teltphonenumber:linkman.getText().toString().replaceAll(" ", ""));
			}else{
				setErrorMethod(linkman,getString(R.string.error_please_choose_linkman));
			}
			break;
		case R.id.title_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * send Sms
	 * @param telphone
	 */
	private void sendSmsMethod(String telphone) {
		netdialog.show();
		Intent intent=new Intent("com.share.action.SMS_SENDED");
		// setPackage limits delivery of the status broadcast to this app.
		intent.setPackage(getPackageName());
		// A new token per send lets the receiver match only this send's status.
		sendToken=UUID.randomUUID().toString();
		intent.putExtra("token", sendToken);
		intent.putExtra("telphone", telphone);
		intent.putExtra("body", sharedcontent);
		// With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent keeps
		// its identity but takes the new extras, so the latest token and phone are delivered.
		PendingIntent pi=PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		ArrayList<String> parts=manager.divideMessage(sharedcontent);
		ArrayList<PendingIntent> arpi=new ArrayList<PendingIntent>();
		arpi.add(pi);
		// Only one sent intent is supplied and no delivery intents, so the status reported is for
		// sending, not for receipt.
		manager.sendMultipartTextMessage(telphone, null, parts, arpi, null);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK&&LINK_REQUEST_CODE==requestCode){
			bean=data.getParcelableExtra("beanlinkmaninfo");
			linkman.setText(bean.getName());
			linkman.setSelection(bean.getName().length());
			// Must follow setText: setText fires the TextWatcher, which clears teltphonenumber, so
			// assigning it earlier would lose the number.
			teltphonenumber=bean.getPhone();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in addFilterMethod when the activity is destroyed.
		unregisterReceiver(smsSendReciver);
	}
}
