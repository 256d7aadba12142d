/*
 * Two-tab page that pairs a radio group with a pager that does not swipe, plus an indicator view
 * that slides under the checked tab. Checking a radio button switches the pager page. Selecting a
 * page clicks the matching radio button and animates the indicator across half the screen width.
 * The session id, phone number and "frommain" flag from the intent go to both page fragments in
 * one shared bundle. The pager is filled only after initViews, and after super.onCreate has read
 * the extras, so the fragments receive the values already resolved.
 */
package com.garratia.hbmobile.app.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.fragment.FragmentFluxaddIntegral;
import com.garratia.hbmobile.app.fragment.FragmentFluxaddPackge;
import com.garratia.hbmobile.app.ui.AnimationFactory;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.adapter.FragmentListAdapter;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DensityUtil;
import com.xxs.sdk.util.ScreenUtil;
import com.xxs.sdk.view.NoGestureViewPager;

import java.util.ArrayList;

public class ActivityFluxPackage extends ActivityBase implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener
{
	private TitleBar titleBar;

	private RadioGroup radioGroup;

	private NoGestureViewPager viewPager;

	/**
	 * Stays false unless the intent carries "frommain"; it is passed on to the fragments
	 * unchanged.
	 */
	private boolean fromMainPage;

	/**
	 * Horizontal offset that centres a 100dp indicator within one half of the screen. For example,
	 * with a 1080px screen at density 3: (540 − 300) / 2 = 120px.
	 */
	private int switchOffset;

	private View switchView;

	@Override
	protected void readIntentExtras() {
		super.readIntentExtras();

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {// 获取上一个页面传递过来的值
			if (bundle.containsKey("frommain")) {// 是否来自主页
				fromMainPage = bundle.getBoolean("frommain");
			}
		}
	}

	private void initViews()
	{
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		titleBar.setTitleBackGround(AppConfig.titleBackground);

		radioGroup = (RadioGroup) findViewById(R.id.activity_fluxpackge_radiogroup);

		viewPager = (NoGestureViewPager) findViewById(R.id.activity_fluxpackge_viewpager);

		switchView = findViewById(R.id.activity_fluxpackge_switchview);

		titleBar.setleftClickListener(this);

		titleBar.setRightClickListener(this);

		radioGroup.setOnCheckedChangeListener(this);

		viewPager.setOnPageChangeListener(this);

		switchOffset = (ScreenUtil.getScreenWidth() / 2 - DensityUtil
				.dp2px(100)) / 2;

		// Moves the indicator to switchOffset, the same position onPageSelected uses for the first
		// tab, so it starts under the first tab.
		TranslateAnimation animation = AnimationFactory
				.getInstance()
				.createTranslate(0, switchOffset, 0, 0, 0, 0, null, true, 0, 1);

		switchView.startAnimation(animation);
	}

	@Override
	public void onPageSelected(int position) {

		// Clicking the radio button leads to onCheckedChanged, which calls setCurrentItem for the
		// page that is already shown, so the two listeners do not loop.
		radioGroup.getChildAt(position).performClick();

		TranslateAnimation animation = null;

		switch (position) {
		case 0:

			// Slides from the second tab (half the width plus the offset) back to the first; with
			// the 1080px example that is from 660px to 120px.
			animation = AnimationFactory.getInstance()
					.createTranslate(
							ScreenUtil.getScreenWidth() / 2 + switchOffset,
							switchOffset, 0, 0, 300, 0, null, true, 0, 1);
			break;
		case 1:

			animation = AnimationFactory.getInstance()
					.createTranslate(
							switchOffset,
							ScreenUtil.getScreenWidth() / 2 + switchOffset, 0,
							0, 300, 0, null, true, 0, 1);
			break;

		default:
			break;
		}

		switchView.startAnimation(animation);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (group.getId()) {
		case R.id.activity_fluxpackge_radiogroup:
			switch (checkedId) {
			// Radio ids map to pager indexes in the order initViewPager adds the fragments: the
			// package fragment at index 0, the integral fragment at index 1. setCurrentItem is
			// called without smooth scrolling.
			case R.id.activity_fluxpackge_addpackge:
				viewPager.setCurrentItem(0, false);
				break;
			case R.id.activity_fluxpackge_addintegral:
				viewPager.setCurrentItem(1, false);
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Fast repeated taps are ignored; only the title bar's left button is handled, and it
		// closes the page.
		if (!ClickUtil.isFastClick())
		{
			switch (v.getId())
			{
			case R.id.title_left_btn:// 返回
				finish();
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fluxpackage);

		initViews();

		initViewPager();
	}

	private void initViewPager() {
		ArrayList<Fragment> fragments = new ArrayList<>();

		FragmentFluxaddIntegral integral = new FragmentFluxaddIntegral();
		FragmentFluxaddPackge packge = new FragmentFluxaddPackge();
		// One bundle object is set as the arguments of both fragments, so they share identical
		// values.
		Bundle bundle = new Bundle();
		bundle.putString("sid", sessionId);
		bundle.putBoolean("frommain", fromMainPage);
		bundle.putString("phonenumber", phoneNumber);

		integral.setArguments(bundle);
		packge.setArguments(bundle);

		// The order added here decides the page indexes that onCheckedChanged and onPageSelected
		// rely on.
		fragments.add(packge);
		fragments.add(integral);

		FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(adapter);
	}

}
