/*
 * Settings page for the gesture password: a checkbox turns the gesture lock on or off, and the
 * change and forget rows are shown only while it is on. onResume loads the saved switch for the
 * current phone number into the checkbox. Each checked change both updates row visibility and
 * writes the state back. Tapping the switch row with no saved gesture opens the set page instead
 * of toggling.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;

/**
 * 手势密码管理页面
 */
public class ActivityGustLockManage extends ActivityBase {

	private TitleBar mTitllebar;
	private RelativeLayout guesttoogleLay, guestchangeLay, guestforgetLay;
	private CheckBox guestsetToogle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gustlockmanage);
		findViewMethod();
	}
	
	private void findViewMethod(){
		mTitllebar=(TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		//开关，设置，忘记手势密码
		guesttoogleLay=(RelativeLayout) findViewById(R.id.activity_guestlockmanage_tooglelay);
		guestchangeLay=(RelativeLayout) findViewById(R.id.activity_guestlockmanage_changelay);
		guestforgetLay=(RelativeLayout) findViewById(R.id.activity_guestlockmanage_forgetlay);
		
		guestsetToogle=(CheckBox) findViewById(R.id.activity_guestlockmanage_toogle);
		
		mTitllebar.setleftClickListener(this);
		guesttoogleLay.setOnClickListener(this);
		guestchangeLay.setOnClickListener(this);
		guestforgetLay.setOnClickListener(this);
		
		guestsetToogle.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// setChecked calls onCheckedChanged only when the state actually changes, so if the saved
		// value already matches the checkbox, the rows keep their layout visibility.
		if (DataHelperPasswordinfo.getGuestToogle(phonenumber)) {
			guestsetToogle.setChecked(true);
		} else {
			guestsetToogle.setChecked(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent01;
		switch (v.getId()) {
		//点击返回
		case R.id.title_left_btn:
			finish();
			break;
		// 开关点击
		case R.id.activity_guestlockmanage_tooglelay:
			// With no stored gesture the lock cannot be turned on yet, so the user is sent to
			// create one first.
			if (TextUtils.isEmpty(DataHelperPasswordinfo.getGuestPassword(phonenumber))) {
				intent01 = new Intent(ActivityGustLockManage.this, ActivityGustLockSet.class);
				startActivity(intent01);
			} else {
				// Flipping the checkbox goes through onCheckedChanged, which saves the new state.
				guestsetToogle.setChecked(guestsetToogle.isChecked() ? false : true);
			}
			break;
		//更改手势密码
		case R.id.activity_guestlockmanage_changelay:
			// Changing the gesture goes through the check page, which verifies the current one
			// first.
			Intent intent02=new Intent(ActivityGustLockManage.this,ActivityGustLockCheck.class);
			startActivity(intent02);
			break;
		//忘记手势密码
		case R.id.activity_guestlockmanage_forgetlay:
			ManagerDialog.getMethod().showTwoButtonDialog(
					mContext,
					sid,
					null,
					this,
					"忘记手势密码",
					"忘记手势密码，需重新登录",
					mContext.getString(R.string.ensure),
					mContext.getString(R.string.cancle),
					15,
					null,
					false);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		super.onCheckedChanged(buttonView, isChecked);
		switch (buttonView.getId()) {
		case R.id.activity_guestlockmanage_toogle:
			if (isChecked) {
				guestchangeLay.setVisibility(View.VISIBLE);
				guestforgetLay.setVisibility(View.VISIBLE);
			} else {
				guestchangeLay.setVisibility(View.GONE);
				guestforgetLay.setVisibility(View.GONE);
			}
			// Saved for phonenumber on every change, including changes made by onResume.
			DataHelperPasswordinfo.addGuestToogle(isChecked, phonenumber);
			break;

		default:
			break;
		}
	}
}
