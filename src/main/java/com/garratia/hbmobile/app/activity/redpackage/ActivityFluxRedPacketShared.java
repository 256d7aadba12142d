/*
 * Shows a two-page pager, with a "send" fragment on page 0 and a "get" fragment on page 1. A
 * radio-button tab group and a sliding indicator view track the current page, and a header shows
 * either the send or the get counts for it. The pager and the tab group drive each other:
 * selecting a page clicks the matching radio button, and checking a radio button sets the pager's
 * item. The four counts arrive as intent extras and the send pair can be changed through
 * adjustCounts. All four are handed back to the caller as the activity result whenever the screen
 * is left by the back key, a rightward fling or the title bar's left button.
 */
package com.garratia.hbmobile.app.activity.redpackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.activity.webload.ActivityWebLoad;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.helper.AnimationFactory;
import com.garratia.hbmobile.app.helper.ToastManager;
import com.garratia.hbmobile.app.fragment.FragmentFluxGet;
import com.garratia.hbmobile.app.fragment.FragmentFluxSend;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.adapter.FragmentPageAdapter;
import com.xxs.sdk.util.ScreenUtil;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DensityUtil;

import java.util.ArrayList;

public class ActivityFluxRedPacketShared extends ActivityBase implements ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener {

	private static String classTag = ActivityFluxRedPacketShared.class.getName();

	private TitleBar titleBar;
	private ViewPager viewPager;
	private RadioGroup tabGroup;
	private View switchView;

	private TextView sendPacketView;
	private TextView sendCornView;

	/**
	 * Send totals shown in the header while page 0 is current; adjustCounts is the only method
	 * here that changes them after they are read from the intent.
	 */
	private int sendPackage;
	private int sendCorn;

	/**
	 * Received totals shown while page 1 is current; they are read from the intent and returned
	 * unchanged.
	 */
	private int getCorn;
	private int getPackage;

	private TextView sendPacketTitleView;
	private TextView sendCornTitleView;
	private ImageView sendIconView;

	/**
	 * Left edge in pixels that centres a 100dp indicator within the left half of the screen, e.g.
	 * a 1080 px wide screen at 3x density gives (540 - 300) / 2 = 120; the right-half position is
	 * this plus half the screen width.
	 */
	private int indicatorOffset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setThemeAndTint(R.color.repacket_back, true);
		setContentView(R.layout.activity_fluxredpacket_shared);
		checkPageSafety();
		initPager();
	}

	@Override
	protected void readIntentExtras() {
		super.readIntentExtras();
		sendPackage = getIntent().getExtras().getInt("sendpackage");
		sendCorn = getIntent().getExtras().getInt("sendcorn");
		getPackage = getIntent().getExtras().getInt("getpackage");
		getCorn = getIntent().getExtras().getInt("getcorn");
	}

	private void checkPageSafety() {
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		titleBar.setTitleBackGround(getResources().getColor(R.color.repacket_back));
		viewPager = (ViewPager) findViewById(R.id.activity_fluxredpacket_viewpager);
		tabGroup = (RadioGroup) findViewById(R.id.activity_fluxredpacket_radiogroup);
		switchView = (View) findViewById(R.id.activity_fluxredpacket_switchview);

		sendPacketView = (TextView) findViewById(R.id.redpacket_sendtop_redpacket);
		sendCornView = (TextView) findViewById(R.id.redpacket_sendtop_corn);
		sendPacketTitleView = (TextView) findViewById(R.id.redpacket_sendtop_redpacket_title);
		sendCornTitleView = (TextView) findViewById(R.id.redpacket_sendtop_corn_title);
		sendIconView = (ImageView) findViewById(R.id.redpacket_sendtop_send);

		titleBar.setleftClickListener(this);
		titleBar.setRightClickListener(this);
		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);

		// Centre the indicator under the first tab
		indicatorOffset = (ScreenUtil.getScreenWidth() / 2 - DensityUtil.dip2px(100.0F)) / 2;
		// The indicator is placed by an animation from 0 to indicatorOffset rather than by layout,
		// and onPageSelected later animates from and to this same offset, so both places must
		// agree on indicatorOffset.
		TranslateAnimation translateAnimation = AnimationFactory.getInstance().createTranslateAnimation(0, indicatorOffset, 0, 0, 0, 0, null, true,
				0, Animation.RELATIVE_TO_SELF);
		switchView.startAnimation(translateAnimation);

		// Runs before initPager sets the adapter; updateCounts picks the page from
		// viewPager.getCurrentItem(), which is 0 here, so the send counts are shown first.
		refreshCounts(0);
	}

	/**
	 * Fragment order fixes the page indices: send is 0 and get is 1, matching the cases in
	 * onPageSelected, updateCounts and onCheckedChanged. Both fragments are given the same Bundle
	 * holding the session id.
	 */
	private void initPager() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		FragmentFluxSend fragmentFluxSend = new FragmentFluxSend();
		FragmentFluxGet fragmentFluxGet = new FragmentFluxGet();
		Bundle bundle = new Bundle();
		bundle.putString("sid", sessionId);
		fragmentFluxSend.setArguments(bundle);
		fragmentFluxGet.setArguments(bundle);
		fragments.add(fragmentFluxSend);
		fragments.add(fragmentFluxGet);
		viewPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), fragments));
	}

	@Override
	public void onPageSelected(int arg0) {
		TranslateAnimation translateAnimation = null;
		refreshCounts(arg0);
		// Clicking the radio button calls back into onCheckedChanged, which sets the pager to the
		// page it is already on.
		tabGroup.getChildAt(arg0).performClick();
		switch (arg0) {
		case 0:
			sendIconView.setImageResource(R.drawable.redpacket_send_top_send);
			sendPacketTitleView.setText(R.string.string_fluxredpacket_sedredpacket);
			sendCornTitleView.setText(R.string.string_fluxredpacket_sedcorn);
			// Slides the indicator from the right half back to the left, e.g. on a 1080 px screen
			// with an offset of 120 it moves from 660 to 120 over 300 ms.
			translateAnimation = AnimationFactory.getInstance().createTranslateAnimation(ScreenUtil.getScreenWidth() / 2 + indicatorOffset, indicatorOffset, 0, 0,
					300, 0, null, true, 0, Animation.RELATIVE_TO_SELF);
			break;

		case 1:
			sendPacketTitleView.setText(R.string.string_fluxredpacket_reciveredpacket);
			sendCornTitleView.setText(R.string.string_fluxredpacket_getcorn);
			sendIconView.setImageResource(R.drawable.redpacket_send_top_get);
			translateAnimation = AnimationFactory.getInstance().createTranslateAnimation(indicatorOffset, ScreenUtil.getScreenWidth() / 2 + indicatorOffset, 0, 0,
					300, 0, null, true, 0, Animation.RELATIVE_TO_SELF);
			break;
		}
		// Only pages 0 and 1 exist, so one of the two cases has always set translateAnimation by
		// this point.
		switchView.startAnimation(translateAnimation);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.activity_fluxredpacket_radiogroup:
			switch (checkedId) {
			case R.id.activity_fluxredpacket_sedredpacket:
				viewPager.setCurrentItem(0);
				break;

			case R.id.activity_fluxredpacket_getredpacket:

				viewPager.setCurrentItem(1);

				break;

			}
			break;
		}
	}

	@Override
	public void onRequestFailed(String tag, int errorCode, Exception e) {
		super.onRequestFailed(tag, errorCode, e);
		titleBar.setProgressVisibale(false);
		ToastManager.getInstance().showToast(e.getMessage(), R.drawable.icon_error);
	}

	@Override
	public void onRequestStart(String tag) {
		super.onRequestStart(tag);
	}

	@Override
	public void onRequestEnd(String tag) {
		super.onRequestEnd(tag);
		titleBar.setProgressVisibale(false);
	}

	@Override
	public void onRequestSucceeded(String tag, String data) {
		super.onRequestSucceeded(tag, data);
		JSONObject jb = JSONObject.parseObject(data);
		if (jb.getIntValue("code") == 342) {
			if (AppConfig.loginCallback != null) {
				AppConfig.loginCallback.onLoginOverdue(jb.getString("info"));
			}
		} else if (jb.getIntValue("code") == 343) {
			if (AppConfig.loginCallback != null) {
				AppConfig.loginCallback.onOtherLoginCallback(jb.getString("info"));
			}
		}
	}

	/**
	 * Type 0 adds the deltas to the send totals and type 1 subtracts them, e.g. sendPackage 3 with
	 * adjustCounts(1, 20, 0) becomes 4 and sendCorn rises by 20. Any other type leaves the totals
	 * alone but still refreshes the header. The header only shows the change while page 0 is
	 * current.
	 */
	public void adjustCounts(int sendCdPackage, int sendCdCorns, int type) {
		switch (type) {
		case 0:
			sendPackage = sendPackage + sendCdPackage;
			sendCorn = sendCorn + sendCdCorns;
			break;
		case 1:
			sendPackage = sendPackage - sendCdPackage;
			sendCorn = sendCorn - sendCdCorns;
			break;
		}

		updateCounts();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Taps that ClickUtil reports as a fast double click are dropped, so only one result or
		// one web page is produced.
		if (!ClickUtil.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.title_left_btn:
				returnResult();
				break;
			case R.id.title_right_btn:
				// The right title button opens the web page for flux red packets, passing the
				// session id and the type key the web screen reads.
				Intent intentWeb = new Intent(this, ActivityWebLoad.class);
				intentWeb.putExtra("sid", sessionId);
				intentWeb.putExtra("type", "flowRedPackage");
				intentWeb.putExtra("title", getString(R.string.string_flux_redpacket));
				startActivity(intentWeb);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean can = true;
		if (e1 != null && e2 != null) {
			if (e2.getX() - e1.getX() > DensityUtil.dip2px(50.0F)) {
				returnResult();
				can = false;
			}
		}
		return can;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before the superclass handles the back key, so the caller still
		// receives the counts.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			returnResult();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only forwards to updateCounts, which decides which pair to show from the pager's current
	 * item rather than from this argument.
	 */
	private void refreshCounts(int arg0) {
		updateCounts();

	}

	/**
	 * Each count is shown with the unit string appended, e.g. 5 followed by the unit; any page
	 * index other than 0 or 1 leaves the text unchanged.
	 */
	private void updateCounts() {
		switch (viewPager.getCurrentItem()) {
		case 0:
			sendPacketView.setText(sendPackage + getString(R.string.unit_ge));
			sendCornView.setText(sendCorn + getString(R.string.unit_ge));
			break;
		case 1:
			sendPacketView.setText(getPackage + getString(R.string.unit_ge));
			sendCornView.setText(getCorn + getString(R.string.unit_ge));
			break;
		}

	}

	/**
	 * Returns all four totals under the same keys readIntentExtras reads, always with RESULT_OK,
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
