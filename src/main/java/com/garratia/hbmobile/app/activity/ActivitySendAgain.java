/*
 * Lets the user re-share an existing flow red-packet record and returns the edited record to the
 * caller. The record and its list position come from the launch intent extras. initViewMethod
 * fills the text views and ticks one check box per channel code found in the record's
 * dash-separated shareType. The send button opens the shared dialog with this activity as the
 * ShareFluxFlowCallBack, and a successful share ticks the channel just used. Leaving through the
 * title back button or the Back key rebuilds shareType from the check boxes and returns the record
 * and position with RESULT_OK.
 */
package com.garratia.hbmobile.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanFlowShareVOInfo;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.ShareFluxFlowCallBack;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.DateUtil;

/**
 * 重新分享
 *
 */
public class ActivitySendAgain extends ActivityBase implements ShareFluxFlowCallBack{

	private TitleBar mTitllebar;
	
	private TextView lefttype;
	private TextView date;
	private TextView lefttime;
	private TextView sendcorn;
	private TextView leftredpackge;
	private TextView leftmessage;
	
	private CheckBox sendsina;
	private CheckBox sendwechart;
	private CheckBox sendfriend;
	private CheckBox sendqq;
	private CheckBox sendqqzone;
	private CheckBox sendsms;
	
	private Button  sendagain;
	/**
	 * Parcelable record from the caller; its shareType is rewritten in setResultMethod before it
	 * is sent back.
	 */
	private BeanFlowShareVOInfo flowShareVO;
	/**
	 * Index of the record in the caller's list, returned unchanged so the caller knows which row
	 * to update.
	 */
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendagain);
		findViewMethod();
		initViewMethod();
	}
	
	@Override
	protected void getBundleMethod() {
		super.getBundleMethod();
		// Needs extras "flowShareVO" and "position" on the launch intent; Bundle.getInt yields 0
		// when "position" is absent.
		flowShareVO=getIntent().getExtras().getParcelable("flowShareVO");
		position=getIntent().getExtras().getInt("position");
	}

	/**
	 * find View Method
	 */
	private void findViewMethod() {
		mTitllebar=(TitleBar) findViewById(R.id.mytitlebar);
		lefttype=(TextView) findViewById(R.id.activity_sendagain_type);
		date=(TextView) findViewById(R.id.activity_sendagain_date);
		lefttime=(TextView) findViewById(R.id.activity_sendagain_lefttime);
		sendcorn=(TextView) findViewById(R.id.activity_sendagain_corn);
		leftredpackge=(TextView) findViewById(R.id.activity_sendagain_left);
		leftmessage=(TextView) findViewById(R.id.activity_sendagain_leftmessage);
		
		sendagain=(Button) findViewById(R.id.activity_sendagain_sendagain);
		sendsina=(CheckBox) findViewById(R.id.activity_sendagain_sina);
		sendwechart=(CheckBox) findViewById(R.id.activity_sendagain_wechart);
		sendfriend=(CheckBox) findViewById(R.id.activity_sendagain_friend);
		sendqq=(CheckBox) findViewById(R.id.activity_sendagain_qq);
		sendqqzone=(CheckBox) findViewById(R.id.activity_sendagain_qqzone);
		sendsms=(CheckBox) findViewById(R.id.activity_sendagain_sms);
		
		sendagain.setOnClickListener(this);
		mTitllebar.setleftClickListener(this);
	}
	
	/**
	 * Init View Data Method
	 */
	private void initViewMethod() {
		
		// Shows remaining over total in green. For example, flowNumber 10 and shareNumber 3
		// displays (7/10个).
		lefttype.setText(Html.fromHtml("（<font color=#77BF00>"+(flowShareVO.getFlowNumber()-flowShareVO.getShareNumber())+"/"+flowShareVO.getFlowNumber()+"</font>个）"));
		// Reformats the creation timestamp from date-time to the date part only.
		date.setText(DateUtil.transFormDate(flowShareVO.getCreateDate(),"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		lefttime.setText(flowShareVO.getValid()+getString(R.string.unit_tian));
		// The total is shareNumber times flowValue. For example, 3 packets worth 5 each shows 15
		// followed by the unit.
		sendcorn.setText(flowShareVO.getShareNumber()*flowShareVO.getFlowValue()+getString(R.string.unit_ge));
		leftredpackge.setText(flowShareVO.getShareNumber()+getString(R.string.unit_ge));
		leftmessage.setText(flowShareVO.getDescription());
		// A shareType such as "2-6" splits into {"2","6"}, which ticks sendwechart and sendsms.
		String[] sendway=flowShareVO.getShareType().split("-");
		setSharewayChecked(sendway);
	}
	
	/**
	 * Set Check box checked System
	 * @param shareway
	 */
	private void setSharewayChecked(String... shareway) {
		// Boxes are only ever checked here, never cleared, so earlier ticks persist. Codes outside
		// 1 to 6 are ignored, and the varargs form lets onShareInfo pass a single code.
		for (String way : shareway) {
			if("1".equals(way)){
				sendsina.setChecked(true);
			}else if("2".equals(way)){
				sendwechart.setChecked(true);
			}else if("3".equals(way)){
				sendfriend.setChecked(true);
			}else if("4".equals(way)){
				sendqq.setChecked(true);
			}else if("5".equals(way)){
				sendqqzone.setChecked(true);
			}else if("6".equals(way)){
				sendsms.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_sendagain_sendagain:
			// Passes the record's fid and id and the description text as currently shown. Because
			// this activity is among the arguments as a ShareFluxFlowCallBack, the outcome arrives
			// in onShareInfo.
			ManagerDialog.getMethod().showSharedDialog(this, 7, sid, flowShareVO.getFid(), flowShareVO.getId(), phonenumber,leftmessage.getText().toString(), this,this,"朋友圈发红包");
			break;
		case R.id.title_left_btn:
			setResultMethod();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
    	// The Back key also returns the edited record before the default key handling runs.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		setResultMethod();
    	}
    	return super.onKeyDown(keyCode, event);
    }

	/**
	 * set Result Method
	 */
	private void setResultMethod() {
		Intent intent=new Intent();
		intent.putExtra("position", position);
		// Rebuilds shareType in fixed order 1 to 6, appending one "code-" per ticked box. For
		// example, sina and sms ticked gives "1-6-", trimmed below to "1-6"; with nothing ticked
		// the result is "".
		StringBuffer shareway=new StringBuffer();
		if(sendsina.isChecked()){
			shareway.append("1-");
		}
		if(sendwechart.isChecked()){
			shareway.append("2-");
		}
		if(sendfriend.isChecked()){
			shareway.append("3-");
		}
		if(sendqq.isChecked()){
			shareway.append("4-");
		}
		if(sendqqzone.isChecked()){
			shareway.append("5-");
		}
		if(sendsms.isChecked()){
			shareway.append("6-");
		}
		// drop the trailing separator, if any
		if(shareway.length()>0){
			shareway.deleteCharAt(shareway.length()-1);
		}
		flowShareVO.setShareType(shareway.toString());
		intent.putExtra("flowShareVO",	flowShareVO);
		// The result is set before finish so the caller's onActivityResult receives the updated
		// record.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onShareInfo(int type,int shareType) {

		switch (type) {
			case 0:// 分享成功
				// The int channel is turned into its string code so the matching box is ticked,
				// and setResultMethod then includes it in the returned shareType.
				setSharewayChecked(shareType+"");
				ManagerToast.getMethod().showToastMethod("红包分享成功", R.drawable.icon_succed);
				break;
			case 1:// 分享失败
				ManagerToast.getMethod().showToastMethod(getString(R.string.string_share_fluxpacket_error), R.drawable.icon_error);
				break;

			default:
				break;
		}
	}

}
