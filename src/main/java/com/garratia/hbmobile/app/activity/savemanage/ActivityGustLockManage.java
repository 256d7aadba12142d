/*
 * Gesture settings screen with an on/off switch, plus change and forget rows that are visible only
 * while the switch is on. onResume sets the switch from the stored enabled flag for phoneNumber.
 * Every real change of the switch writes the flag back and shows or hides the rows through
 * onCheckedChanged. Tapping the switch row opens the set page if no gesture is saved; otherwise it
 * opens ActivityGustLockCheck2 for request code 1, and onActivityResult flips the switch only when
 * that check returns isright. The change row goes through ActivityGustLockCheck, and the forget
 * row opens a relogin dialog.
 */
package com.garratia.hbmobile.app.activity.savemanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.data.LockSettings;
import com.garratia.hbmobile.app.util.DialogHelper;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ClickUtil;

/**
 * 手势密码管理
 */
public class ActivityGustLockManage extends ActivityBase {

	private TitleBar titleBar;
	private CheckBox toggleCheck;
	private RelativeLayout changeLayout, forgetLayout, toggleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gustlockmanage);
		checkPageSafety();
	}

	/**
	 * 初始化手势密码管理页面的控件
	 */
	private void checkPageSafety() {
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		titleBar.setTitleBackGround(AppConfig.titleBackground);
		toggleLayout = (RelativeLayout) findViewById(R.id.activity_guestlockmanage_tooglelay);
		changeLayout = (RelativeLayout) findViewById(R.id.activity_guestlockmanage_changelay);
		forgetLayout = (RelativeLayout) findViewById(R.id.activity_guestlockmanage_forgetlay);
		toggleCheck = (CheckBox) findViewById(R.id.activity_guestlockmanage_toogle);

		titleBar.setleftClickListener(this);
		toggleLayout.setOnClickListener(this);
		changeLayout.setOnClickListener(this);
		forgetLayout.setOnClickListener(this);
		toggleCheck.setOnCheckedChangeListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1:
				// 取得是否验证成功的参数
				boolean isRight = data.getExtras().getBoolean("isright");
				if (isRight) {
					// Stores the flipped state first; for example, a checked box stores false. The
					// next line then unchecks the box, and its listener stores the same false
					// again and hides the rows.
					LockSettings.setGestureEnabled(!toggleCheck.isChecked(), phoneNumber);
					toggleCheck.setChecked(!toggleCheck.isChecked());
				}
				break;
			}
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
			//开关显示更改手势密码布局的变化
			if(isChecked){
				changeLayout.setVisibility(View.VISIBLE);
				forgetLayout.setVisibility(View.VISIBLE);
			}else{
				changeLayout.setVisibility(View.GONE);
				forgetLayout.setVisibility(View.GONE);
			}
			// Runs on every real state change, including those made by setChecked in onResume and
			// onActivityResult. CompoundButton does not call the listener when the state stays the
			// same.
			LockSettings.setGestureEnabled(isChecked, phoneNumber);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!ClickUtil.isFastClick()) {
			switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.activity_guestlockmanage_tooglelay:
				// 检查是否设置过手势密码
				String guestLock = LockSettings.getGesture(phoneNumber);
				//如果手势密码还没设置，那么就去设置手势密码
				if(TextUtils.isEmpty(guestLock)){
						startActivity(new Intent(this, ActivityGustLockSet.class));
				}else{
					// 先校验手势密码，验证通过后再更改开关状态
					startActivityForResult(new Intent(this, ActivityGustLockCheck2.class),
							1);
				}
				break;
			case R.id.activity_guestlockmanage_changelay:
				// Changing the gesture goes through verification first. That page opens the set
				// page only after a correct pattern.
				startActivity(new Intent(this, ActivityGustLockCheck.class));
				break;
			case R.id.activity_guestlockmanage_forgetlay:
				DialogHelper.getInstance().showDialog(this, sessionId, null, this, "忘记手势密码",
						"忘记手势密码，需重新登录", this.getString(R.string.ensure),
						this.getString(R.string.cancle), 15, null, false);
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 检查是否开启了手势密码
		if (LockSettings.isGestureEnabled(phoneNumber)) {
			toggleCheck.setChecked(true);
		} else {
			toggleCheck.setChecked(false);
		}
	}
}
