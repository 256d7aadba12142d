/*
 * Shows the safe-box settings screen, whose colors, icons and status text depend on whether a
 * gesture password and a pay password are stored for the current phone number. onCreate inflates
 * the layout and routes the title bar's back button and the two setting rows to onClick. onResume
 * re-reads both passwords every time the screen comes to the front, so changes made in the
 * pay-password or gesture screens show up on return. The two flags pick one of four styling
 * branches: only when both passwords are set is themecolor used, otherwise themecolor3. Clicks
 * open the matching setup screen or finish.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;

/**
 * 保 险 箱 设 置
 *
 */
public class ActivitySaveManage extends ActivityBase{

	/**
	 * Views bound once in findViewMethod; setSaveTypeMetod restyles them on each resume.
	 */
	private TitleBar  mTitllebar;
	private LinearLayout typeLay;
	private ImageView typeImage;
	private TextView  typeMessage;
	private TextView  paysetTitle;
	private ImageView paysetImage;
	private ImageView   guestsetImage;
	private RelativeLayout  payset;
	private RelativeLayout   guestset;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_savemanage);
		findViewMethod();
	}

	/**
	 * find View Method
	 */
	private void findViewMethod() {
		
		mTitllebar=(TitleBar) findViewById(R.id.mytitlebar);
		// Initial title color from the shared static value; setSaveTypeMetod replaces it as soon
		// as the screen resumes.
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		
		typeLay=(LinearLayout) findViewById(R.id.activity_savemanage_typelay);
		typeImage=(ImageView) findViewById(R.id.activity_savemanage_typeiamge);
		typeMessage=(TextView) findViewById(R.id.activity_savemanage_typemesage);
		
		paysetTitle=(TextView) findViewById(R.id.activity_savemanage_payset_title);
		paysetImage=(ImageView) findViewById(R.id.activity_savemanage_payset_image);
		guestsetImage=(ImageView) findViewById(R.id.activity_savemanage_guestset_image);
		
		payset=(RelativeLayout) findViewById(R.id.activity_savemanage_payset);
		guestset=(RelativeLayout) findViewById(R.id.activity_savemanage_guestset);
		
		// This activity is the listener for all three views, and onClick dispatches on the view
		// id.
		mTitllebar.setleftClickListener(this);
		payset.setOnClickListener(this);
		guestset.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		// The state check runs here rather than in onCreate, so a password set in a child screen
		// is reflected when the user returns.
		super.onResume();
		/**
		 * Set the type of how to store security
		 */
		setSaveTypeMetod();
	}
	
	/**
	 * Set the type of how to store security
	 */
	private void setSaveTypeMetod() {
		boolean ifhasguestpass=false;
		boolean ifhaspaypass=false;
		// A password counts as set when the stored string is neither null nor empty; the empty
		// if-branches leave the flag false.
		if(TextUtils.isEmpty(DataHelperPasswordinfo.getGuestPassword(phonenumber))){
		}else{
			ifhasguestpass=true;
		}
		if(TextUtils.isEmpty(DataHelperPasswordinfo.getPayPassword(phonenumber))){
		}else{
			ifhaspaypass=true;
		}
		//已设置
		if(ifhasguestpass){
			guestsetImage.setImageResource(R.drawable.savemanage_gesture_over);
		}else{
			guestsetImage.setImageResource(R.drawable.savemanage_gesture_warning);
		}
		//已设置
		if(ifhaspaypass){
			paysetImage.setImageResource(R.drawable.savemanage_pay_over);
		}else{
			paysetImage.setImageResource(R.drawable.savemanage_pay_warning);
		}
		// The four conditions cover every combination of the two flags, so exactly one branch
		// runs. For example, pay set and gesture not set gives themecolor3, the warning image and
		// the nosetgust message.
		if(ifhaspaypass&&ifhasguestpass){
			mTitllebar.setTitleBackGround(getResources().getColor(R.color.themecolor));
			typeImage.setImageResource(R.drawable.savemanage_over);
			typeLay.setBackgroundResource(R.color.themecolor);
			typeMessage.setText(getString(R.string.string_savetype_good));
			// The pay row title is paytitle2 whenever a pay password exists and paytitle
			// otherwise, independent of the gesture state.
			paysetTitle.setText(getString(R.string.string_savemanage_paytitle2));
			
			setStusType(R.color.themecolor, true);
			// The status bar gets the same color as the title bar and header so the top of the
			// screen stays uniform.
			uiUtil.initStatusbar(this, R.color.themecolor);
		}else if(!ifhaspaypass&&ifhasguestpass){
			mTitllebar.setTitleBackGround(getResources().getColor(R.color.themecolor3));
			typeImage.setImageResource(R.drawable.savemanage_warning);
			typeLay.setBackgroundResource(R.color.themecolor3);
			typeMessage.setText(getString(R.string.string_savetype_nosetpay));
			paysetTitle.setText(getString(R.string.string_savemanage_paytitle));
			
			setStusType(R.color.themecolor3, true);
			uiUtil.initStatusbar(this, R.color.themecolor3);
		}else if(ifhaspaypass&&!ifhasguestpass){
			mTitllebar.setTitleBackGround(getResources().getColor(R.color.themecolor3));
			typeImage.setImageResource(R.drawable.savemanage_warning);
			typeLay.setBackgroundResource(R.color.themecolor3);
			typeMessage.setText(getString(R.string.string_savetype_nosetgust));
			paysetTitle.setText(getString(R.string.string_savemanage_paytitle2));
			
			setStusType(R.color.themecolor3, true);
			uiUtil.initStatusbar(this, R.color.themecolor3);
		}else if(!ifhaspaypass&&!ifhasguestpass){
			mTitllebar.setTitleBackGround(getResources().getColor(R.color.themecolor3));
			typeImage.setImageResource(R.drawable.savemanage_warning);
			typeLay.setBackgroundResource(R.color.themecolor3);
			typeMessage.setText(getString(R.string.string_savetype_nosetall));
			paysetTitle.setText(getString(R.string.string_savemanage_paytitle));

			setStusType(R.color.themecolor3, true);
			uiUtil.initStatusbar(this, R.color.themecolor3);
		}
	}

	@Override
	public void onClick(View v) {
		// The base handling runs first, before this screen's own ids are checked.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_savemanage_payset:
			Intent intent01=new Intent(this, ActivityPaypassSet.class);
			startActivity(intent01);
			break;
		case R.id.activity_savemanage_guestset:
			Intent intent02=new Intent(this, ActivityGustLockManage.class);
			startActivity(intent02);
			break;
		// The title bar's left button closes the screen without any result.
		case R.id.title_left_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
}
