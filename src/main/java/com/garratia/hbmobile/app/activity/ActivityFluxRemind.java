/*
 * Settings screen for the flux reminder percentage and the floating ball switch, both stored in
 * the "systemshared" preferences. The seek bar label follows the thumb live, but the percentage is
 * saved only when the drag ends, and then the float window recomputes its wave. Toggling the
 * checkbox saves the choice and creates or removes the floating window view.
 */
package com.garratia.hbmobile.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.manager.ManagerFloatWindow;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.SharedUtil;

public class ActivityFluxRemind extends ActivityBase implements SeekBar.OnSeekBarChangeListener{

	private TitleBar mTitllebar;
	private SeekBar seekBar;
	private TextView remindPercent;
	private CheckBox toggle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fluxremind);
		findViewMethod();
		// The listeners are attached in findViewMethod before initMethod restores the stored
		// values, so setting the checkbox can reach onCheckedChanged.
		initMethod();
	}
	private void findViewMethod(){
		mTitllebar=(TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		seekBar=(SeekBar) findViewById(R.id.activity_fluxremind_seekbar);
		remindPercent=(TextView) findViewById(R.id.activity_fluxremind_seekremind);
		toggle=(CheckBox) findViewById(R.id.activity_fluxremind_toggle);
		mTitllebar.setleftClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		toggle.setOnCheckedChangeListener(this);
	}
	private void initMethod(){
		// Falls back to 0 percent and an allowed floating ball when nothing has been stored yet.
		int seekpercent=(Integer) SharedUtil.readSharedMethod("systemshared","fluxremindpercent",0);
		remindPercent.setText(seekpercent+"%");
		seekBar.setProgress(seekpercent);
		boolean isallowfloatball=(Boolean) SharedUtil.readSharedMethod("systemshared","isallowfloatball",true);
		toggle.setChecked(isallowfloatball);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_btn:finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		remindPercent.setText(progress+"%");
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Saving happens only on release, not on every progress change, and then the float
		// window's current total and left flux values are reapplied so its wave reflects the new
		// setting.
		SharedUtil.writeSharedMethod("systemshared","fluxremindpercent",seekBar.getProgress());
		ManagerFloatWindow.getMethod().setWaveflux(ManagerFloatWindow.getMethod().getTotleflux(),ManagerFloatWindow.getMethod().getLeftflux());
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		super.onCheckedChanged(buttonView, isChecked);
		switch (buttonView.getId()) {
		case R.id.activity_fluxremind_toggle:
			// The preference is written before the window view is created or removed.
			SharedUtil.writeSharedMethod("systemshared","isallowfloatball",isChecked);
			if(isChecked)
				ManagerFloatWindow.getMethod().creatWindowView();
			else
				ManagerFloatWindow.getMethod().removeWindowView();
			break;
		default:
			break;
		}
	}

}
