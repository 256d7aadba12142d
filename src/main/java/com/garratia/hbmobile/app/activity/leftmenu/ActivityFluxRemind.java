/*
 * Sets the flow-usage reminder: a seek bar picks the threshold percentage and a check box turns
 * the reminder on or off. Both values are kept in preferences under FLUX_REMIND_PERCENT and
 * FLUX_REMIND_ENABLED. The label follows the bar while it is dragged, but the percentage is saved
 * only when the drag ends, and RemindManager then re-checks the reminder against current usage.
 */
package com.garratia.hbmobile.app.activity.leftmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.helper.RemindManager;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.config.PreferenceKeys;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.PreferenceUtil;

/*
 * 流量提醒
 */
public class ActivityFluxRemind extends ActivityBase implements OnSeekBarChangeListener {

    private CheckBox toggle;
    private TitleBar titleBar;
    private SeekBar seekBar;
    private TextView remindText;

    private void checkPageSafety() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(AppConfig.titleBackground);
        seekBar = (SeekBar) findViewById(R.id.activity_fluxremind_seekbar);
        remindText = (TextView) findViewById(R.id.activity_fluxremind_seekremind);
        toggle = (CheckBox) findViewById(R.id.activity_fluxremind_toggle);

        titleBar.setleftClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        toggle.setOnCheckedChangeListener(this);
    }

    /*
     * 加载保存的配置信息
     * 
     * */
    private void loadSavedProgress() {
        // Defaults to 0 when no percentage has been saved yet. The label is set here as well,
        // because setProgress does not call the listener when the value stays the same.
        int progress = (Integer) PreferenceUtil.get(PreferenceKeys.Keys.PREFERENCE_NAME, PreferenceKeys.Keys.FLUX_REMIND_PERCENT, Integer.valueOf(0));
        remindText.setText(progress + "%");
        seekBar.setProgress(progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fluxremind);
        checkPageSafety();

        loadSavedProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only updates the label; nothing is saved until onStopTrackingTouch.
        remindText.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Saves once per drag rather than on every step, then has RemindManager re-evaluate with
        // the current used and total flux so the new threshold takes effect at once.
        PreferenceUtil.put(PreferenceKeys.Keys.PREFERENCE_NAME, PreferenceKeys.Keys.FLUX_REMIND_PERCENT, seekBar.getProgress());
        RemindManager.getInstance().checkRemind(RemindManager.getInstance().getUsedFlux(), RemindManager.getInstance().getTotalFlux());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        switch (buttonView.getId()) {
        case R.id.activity_fluxremind_toggle:
            // Each toggle writes the new state straight to preferences.
            PreferenceUtil.put(PreferenceKeys.Keys.PREFERENCE_NAME, PreferenceKeys.Keys.FLUX_REMIND_ENABLED, isChecked);
            break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (view.getId()) {
        case R.id.title_left_btn:
            this.finish();
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The reminder reads as enabled when nothing is saved. If this changes the box's state,
        // setChecked fires onCheckedChanged, which writes the same value back.
        toggle.setChecked((Boolean) PreferenceUtil.get(PreferenceKeys.Keys.PREFERENCE_NAME, PreferenceKeys.Keys.FLUX_REMIND_ENABLED, Boolean.valueOf(true)));
    }
}
