/*
 * Lets the user spend flow coins on a domestic or provincial data package, or on a draw. onCreate
 * binds the views and starts a request chain: a successful store-info response stores the coin
 * balance and today's coins in AppConfig, shows them, and then sends the package-list query. When
 * that list arrives, the two-page pager is built. On the convert page, the user picks a type with
 * a radio group and picks a package from a number picker built from flowList filtered by type.
 * onNumberPickerChoose records selectedIndex, and both the confirm button and the conversion
 * response read the same filtered list at that index. Request tags route every callback, and a
 * successful conversion subtracts the package cost locally and clears the selection.
 */
package com.garratia.hbmobile.app.activity.fluxwallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.activity.webload.ActivityWebLoad;
import com.garratia.hbmobile.app.adapter.ViewPagerAdapter;
import com.garratia.hbmobile.app.bean.BeanFlowsConvertInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.entity.EntityFlowsConvertFInfo;
import com.garratia.hbmobile.app.entity.EntityGetStoreInfo;
import com.garratia.hbmobile.app.entity.EntityStoreSetInfo;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.myinterface.MyNumberPickerChooseCallback;
import com.garratia.hbmobile.app.util.AnimationFactory;
import com.garratia.hbmobile.app.util.DialogHelper;
import com.garratia.hbmobile.app.util.ToastManager;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.http.RequestManager;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DensityUtil;
import com.xxs.sdk.util.LogUtil;
import com.xxs.sdk.util.NumberUtil;
import com.xxs.sdk.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 流量兑换
 */
public class ActivityFluxConvert extends ActivityBase implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, MyNumberPickerChooseCallback {

	/**
	 * Prefix for the four request tags, so callbacks and the cancellations in onDestroy can tell
	 * this screen's requests apart.
	 */
	private static String TAG = ActivityFluxConvert.class.getName();

	/**
	 * Tag for the balance request, the first step of the loading chain; onRequestStart shows 30%
	 * title progress for it.
	 */
	private String getStoreInfoTag = TAG + "getstoreinfo";
	/**
	 * Tag for the package-list request, sent only after a store-info response with code 200; it
	 * shows 60% progress.
	 */
	private String queryFlowsTag = TAG + "querflows";
	/**
	 * Tag for the store-setting request; a successful response stores AppConfig.costFlow and
	 * rebuilds the pager. It shows 90% progress.
	 */
	private String storeSetTag = TAG + "storeset";
	/**
	 * Tag for the conversion request, which the confirm dialog receives; it uses serviceHelper
	 * instead of the title progress bar.
	 */
	private String queryConvertTag = TAG + "querconvert";

	private TitleBar titleBar;
	private ViewPager viewPager;
	private RadioGroup mainRadioGroup;
	private RadioGroup convertRadioGroup;
	private View switchView;
	/**
	 * Horizontal offset, in pixels, that centres the tab indicator under one half of the screen;
	 * computed once in checkPageSafety.
	 */
	private int indicatorWidth;

	private TextView leftFlowText;
	private TextView todayFlowText;
	private TextView leftUnitText;
	private TextView todayUnitText;

	private TextView chooseText;
	private TextView rockBeginText;

	private Button ensureButton;
	private TextView useFlowText;

	/**
	 * Set only by the inner radio group. It chooses which filtered list and options array the
	 * picker, the confirm button and the conversion response use.
	 */
	private int convertType = 1; // 1国内流量 2省内流量
	/**
	 * Full package list from the server; an item joins the domestic list when getType is "1" and
	 * the provincial list when it is "2".
	 */
	private ArrayList<BeanFlowsConvertInfo> flowList;
	/**
	 * Rebuilt from flowList on each tap of the choose text while convertType is 1, in the same
	 * order as countryOptions, so one index addresses both.
	 */
	private ArrayList<BeanFlowsConvertInfo> countryFlowList;
	private ArrayList<BeanFlowsConvertInfo> provinceFlowList;

	/**
	 * Picker labels, each formed from FLOW plus the megabyte unit string.
	 */
	private String[] countryOptions;
	private String[] provinceOptions;
	/**
	 * -1 means no package is picked. The picker sets it, and a type change or a successful
	 * conversion resets it; the confirm button refuses while it is negative.
	 */
	private int selectedIndex = -1;

	/**
	 * 显示剩余流量币与今日流量币
	 */
	private void showFlux(double leftCorn, double todayCorn) {
		// Above 10000 the value is divided by 10000 and given the ten-thousand unit. For example,
		// 25000 becomes 2.5 before formatting to two places, while exactly 10000 stays in plain
		// units.
		if (leftCorn > 10000) {
			leftFlowText.setText(NumberUtil.format(leftCorn / 10000, 2) + "");
			leftUnitText.setText(getString(R.string.unit_wan)
					+ getString(R.string.unit_ge));
		} else {
			leftFlowText.setText(NumberUtil.format(leftCorn, 2) + "");
			leftUnitText.setText(getString(R.string.unit_ge));
		}

		// The same threshold rule applies to today's coins, independently, so the two figures can
		// show different units.
		if (todayCorn > 10000) {
			todayFlowText.setText((NumberUtil.format(todayCorn / 10000, 2) + ""));
			todayUnitText.setText(getString(R.string.unit_wan)
					+ getString(R.string.unit_ge));
		} else {
			todayFlowText.setText(NumberUtil.format(todayCorn, 2) + "");
			todayUnitText.setText(getString(R.string.unit_ge));
		}

	}

	/**
	 * 初始化标题栏、流量币显示与页面切换指示
	 */
	private void checkPageSafety() {
		// Must run after setContentView, because every view here comes from the
		// activity_fluxconvert layout.
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		titleBar.setTitleBackGround(AppConfig.titleBackground);
		leftFlowText = (TextView) findViewById(R.id.activity_fluxconvert_fluxcornleft);
		todayFlowText = (TextView) findViewById(R.id.activity_fluxconvert_fluxcorntoday);

		leftUnitText = (TextView) findViewById(R.id.activity_fluxconvert_fluxcornleft_unit);
		todayUnitText = (TextView) findViewById(R.id.activity_fluxconvert_fluxcorntoday_unit);

		viewPager = (ViewPager) findViewById(R.id.activity_fluxconvert_viewpager);
		mainRadioGroup = (RadioGroup) findViewById(R.id.activity_fluxconvert_radiogroup);

		switchView = findViewById(R.id.activity_fluxconvert_switchview);
		// The two listeners keep tab and page in step: a radio check sets the pager item, and a
		// page selection clicks the matching radio.
		mainRadioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);

		// Half the screen width minus the indicator's 100 dp, halved. For example, on a 1080 px
		// screen where dipToPx(100) gives 300, (540 − 300) / 2 = 120.
		indicatorWidth = (ScreenUtil.getScreenWidth() / 2 - DensityUtil.dipToPx(100)) / 2;
		// Places the indicator under the first half straight away; onPageSelected uses the same
		// factory, with 300 in the same slot, to move it between halves.
		TranslateAnimation animation = AnimationFactory.getInstance().createTranslateAnimation(0, indicatorWidth,
				0, 0, 0, 0, null, true, 0, 1);
		switchView.startAnimation(animation);

		// Title clicks go to onClick: the left button finishes the activity and the right one
		// opens the web page.
		titleBar.setleftClickListener(this);
		titleBar.setRightClickListener(this);

	}

	/**
	 * 请求流量币
	 */
	private void requestStoreInfo() {
		// Begins the loading chain; onRequestSucceeded sends the package-list query only if this
		// response has code 200.
		HttpRequestManager.getInstance().getStoreInfo(sessionId, getStoreInfoTag, true, this);
	}

	@SuppressWarnings("deprecation")
	private void setupConvertPager() {
		// Page order matters: the convert page is index 0 and the draw page is index 1, matching
		// the tab radios and the indicator positions.
		ArrayList<View> convertPageViews = new ArrayList<View>();

		View convertPageView = LayoutInflater.from(this).inflate(
				R.layout.view_fluxconvert_convert, null);
		View rockPageView = LayoutInflater.from(this).inflate(
				R.layout.view_fluxconvert_rock, null);

		convertRadioGroup = (RadioGroup) convertPageView
				.findViewById(R.id.view_fluxconvert_convert_radiogroup);
		// Shares onCheckedChanged with the main tab group; that method tells them apart by group
		// id.
		convertRadioGroup.setOnCheckedChangeListener(this);

		chooseText = (TextView) convertPageView
				.findViewById(R.id.view_fluxconvert_convert_choose);
		ensureButton = (Button) convertPageView
				.findViewById(R.id.view_fluxconvert_convert_ensure);

		useFlowText = (TextView) convertPageView
				.findViewById(R.id.view_fluxconvert_convert_usecorn);

		rockBeginText = (TextView) rockPageView
				.findViewById(R.id.view_fluxconvertrock_begin);

		chooseText.setOnClickListener(this);
		ensureButton.setOnClickListener(this);
		rockBeginText.setOnClickListener(this);

		convertPageViews.add(convertPageView);
		convertPageViews.add(rockPageView);

		// A second call, after store-setting success, inflates fresh pages and replaces the field
		// references to the controls.
		viewPager.setAdapter(new ViewPagerAdapter(convertPageViews));

	}

	@Override
	public void onPageSelected(int position) {
		TranslateAnimation animation = null;
		// Clicking the radio at the same index checks the tab; its check handler then sets the
		// pager item that is already current.
		mainRadioGroup.getChildAt(position).performClick();
		switch (position) {
		case 0:
			// Moving to the first page slides from the second half (half width plus offset) back
			// to the first offset; the second case is the reverse.
			animation = AnimationFactory.getInstance().createTranslateAnimation(
					ScreenUtil.getScreenWidth() / 2 + indicatorWidth, indicatorWidth, 0, 0,
					300, 0, null, true, 0, 1);
			break;

		case 1:
			animation = AnimationFactory.getInstance().createTranslateAnimation(indicatorWidth,
					ScreenUtil.getScreenWidth() / 2 + indicatorWidth, 0, 0, 300, 0, null,
					true, 0, 1);
			break;
		}

		switchView.startAnimation(animation);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onRequestFailed(String tag, int errorNo, Exception e) {
		// A failure can come from any tag, so both the title progress and the service indicator
		// are hidden.
		super.onRequestFailed(tag, errorNo, e);
		titleBar.setProgressVisibale(false);
		serviceHelper.hide();
		ToastManager.getInstance().showWithIcon(e.getMessage(), R.drawable.icon_error);
	}

	@Override
	public void onRequestSucceeded(String tag, String result) {
		super.onRequestSucceeded(tag, result);

		// Parsed once for the session codes before any per-tag entity parsing.
		JSONObject resultJson = JSONObject.parseObject(result);

		// The early return happens only when a listener is set; without one, the response falls
		// through to the tag handling below.
		if (resultJson.getIntValue("code") == 342) { // 登陆过期
			if (AppConfig.loginStateListener != null) {
				AppConfig.loginStateListener.onLoginOverdue(resultJson.getString("info"));
				return;
			}

		} else if (resultJson.getIntValue("code") == 343) { // 在其他地方登陆
			if (AppConfig.loginStateListener != null) {
				AppConfig.loginStateListener.onOtherLoginCallback(resultJson.getString("info"));
				return;
			}
		}

		// Store-info success keeps the title progress running and chains the package query; each
		// failure branch hides it and shows a toast.
		if (getStoreInfoTag.equals(tag)) {
			EntityGetStoreInfo entityGetStoreInfo = EntityGetStoreInfo
					.paramsJson(result);
			if (entityGetStoreInfo != null) {
				if (entityGetStoreInfo.getCode() == 200) {
					// Both values arrive as strings and go through Double.valueOf; they are stored
					// in AppConfig so onResume and the conversion code can reuse them.
					AppConfig.leftCorn = Double.valueOf(entityGetStoreInfo
							.getStorerealcapccity());
					AppConfig.todayFlow = Double.valueOf(entityGetStoreInfo
							.getTodayFlow());
					LogUtil.log("流量钱包-http3", "leftcorn:" + AppConfig.leftCorn);
					showFlux(AppConfig.leftCorn, AppConfig.todayFlow);
					HttpRequestManager.getInstance().queryFlows(sessionId, queryFlowsTag, true,
							this);
				} else {
					titleBar.setProgressVisibale(false);
					ToastManager.getInstance().show(entityGetStoreInfo.getInfo());
				}
			} else {
				titleBar.setProgressVisibale(false);
				ToastManager.getInstance().show(getString(R.string.loadingfasle));
			}

		} else if (queryFlowsTag.equals(tag)) {
			EntityFlowsConvertFInfo entityFlowsConvertFInfo = EntityFlowsConvertFInfo
					.paramsJson(result);
			if (entityFlowsConvertFInfo != null) {
				if (entityFlowsConvertFInfo.getCode() == 200) {
					titleBar.setProgressVisibale(false);
					// Replaces the whole list. The filtered per-type lists are built later, when
					// the choose text is tapped.
					flowList = entityFlowsConvertFInfo.getData();
					setupConvertPager();
				} else {
					titleBar.setProgressVisibale(false);
					ToastManager.getInstance().show(entityFlowsConvertFInfo.getInfo());
				}
			} else {
				titleBar.setProgressVisibale(false);
				ToastManager.getInstance().show(getString(R.string.loadingfasle));
			}

		} else if (storeSetTag.equals(tag)) {

			titleBar.setProgressVisibale(false);
			EntityStoreSetInfo entityStoreSetInfo = EntityStoreSetInfo
					.paramsJson(result);
			if (entityStoreSetInfo != null) {
				if (entityStoreSetInfo.getCode() == 200) {
					// costFlow is the cost shown in the draw confirmation text in onClick.
					AppConfig.costFlow = entityStoreSetInfo.getCostflow();
					setupConvertPager();
				} else {
					titleBar.setProgressVisibale(false);
					ToastManager.getInstance().show(entityStoreSetInfo.getInfo());
				}
			} else {
				titleBar.setProgressVisibale(false);
				ToastManager.getInstance().show(getString(R.string.loadingfasle));
			}

		} else if(queryConvertTag.equals(tag)){
			// Conversion response; selectedIndex still points at the package that was confirmed.
			serviceHelper.dismiss();
			if (resultJson.getIntValue("code") == 200) {
				if(convertType==1){
					// The balance is updated locally rather than refetched; for example, 500 coins
					// minus a STOREFLOW of 100 shows 400. The controls then return to the
					// unselected state.
					AppConfig.leftCorn = AppConfig.leftCorn-countryFlowList.get(selectedIndex).getSTOREFLOW();
					LogUtil.log("流量钱包-http1", "leftcorn:" + AppConfig.leftCorn);
					showFlux(AppConfig.leftCorn, AppConfig.todayFlow);
					useFlowText.setVisibility(View.GONE);
					ensureButton.setBackgroundResource(R.color.huise);
					chooseText.setText(getString(R.string.pleasechoose));
					DialogHelper.getInstance().showResultDialog(
							this,
							"成功兑换流量",
							"亲.您有"+countryFlowList.get(selectedIndex).getFLOW()+"M国内流量可以使用了！",
							"流量查看", 4, null, true);
				}else if(convertType==2){
					AppConfig.leftCorn = AppConfig.leftCorn-provinceFlowList.get(selectedIndex).getSTOREFLOW();
					LogUtil.log("流量兑换-http", "leftcorn:" + AppConfig.leftCorn);
					showFlux(AppConfig.leftCorn, AppConfig.todayFlow);
					useFlowText.setVisibility(View.GONE);
					ensureButton.setBackgroundResource(R.color.huise);
					chooseText.setText(getString(R.string.pleasechoose));
					DialogHelper.getInstance().showResultDialog(
							this,
							"成功兑换流量",
							"亲.您有"+provinceFlowList.get(selectedIndex).getFLOW()+"M省内流量可以使用了！",
							"流量查看", 4, null, true);
				}				
				// Cleared after either branch, so a further confirm needs a new pick.
				selectedIndex = -1;
			} else {

				// On failure the selection is kept, so the user can confirm again without picking.
				ToastManager.getInstance().showWithIcon(resultJson.getString("info"),
						R.drawable.icon_error);

			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onRequestStart(String tag) {
		super.onRequestStart(tag);
		// Progress steps of 30, 60 and 90 mark the stage of the loading chain.
		if (getStoreInfoTag.equals(tag)) {
			titleBar.setProgressVisibale(true);
			titleBar.setProgress(30);
		} else if (queryFlowsTag.equals(tag)) {
			titleBar.setProgressVisibale(true);
			titleBar.setProgress(60);
		} else if (storeSetTag.equals(tag)) {
			titleBar.setProgressVisibale(true);
			titleBar.setProgress(90);
		} else if (queryConvertTag.equals(tag)) {
			serviceHelper.show(tag);
		}

	}

	@Override
	public void onRequestEnd(String tag) {
		super.onRequestEnd(tag);
		// Runs for every tag, including the conversion, so the title progress is hidden whenever
		// any request ends.
		titleBar.setProgressVisibale(false);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The outer tab group and the inner type group share this handler and are told apart by
		// group id.
		switch (group.getId()) {
		case R.id.activity_fluxconvert_radiogroup:// 流量界面主要导航界面
			switch (checkedId) {
			case R.id.activity_fluxconvert_radioconvert:
				viewPager.setCurrentItem(0);
				break;
			case R.id.activity_fluxconvert_radiorock:
				viewPager.setCurrentItem(1);
				break;
			}

			break;
		case R.id.view_fluxconvert_convert_radiogroup:
			// A type change clears the pick, because selectedIndex indexes the list that belonged
			// to the previous type.
			chooseText.setText(getString(R.string.pleasechoose));
			ensureButton.setBackgroundResource(R.color.huise);
			selectedIndex = -1;
			useFlowText.setVisibility(View.GONE);
			switch (checkedId) {
			case R.id.view_fluxconvert_convert_incountry:
				convertType = 1;
				break;
			case R.id.view_fluxconvert_convert_inprovince:
				convertType = 2;
				break;
			}

			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Taps that ClickUtil counts as too fast are ignored, which stops duplicate dialogs and
		// requests.
		if (!ClickUtil.isFastClick()) {
			switch (v.getId()) {
			case R.id.view_fluxconvert_convert_choose:
				// The filtered list and its labels are rebuilt on each tap, so the picker's index
				// lines up with countryFlowList.
				if (convertType == 1) {
					if (flowList != null && flowList.size() > 0) {

						countryFlowList = new ArrayList<BeanFlowsConvertInfo>();

						for (int i = 0; i < flowList.size(); i++) {
							if ("1".equals(flowList.get(i).getType())) {
								countryFlowList.add(flowList.get(i));
							}
						}

						countryOptions = new String[countryFlowList.size()];
						for (int i = 0; i < countryFlowList.size(); i++) {
							countryOptions[i] = countryFlowList.get(i)
									.getFLOW() + getString(R.string.unit_m);
						}

						// If flowList has entries but none of type "1", the no-data toast is shown
						// instead of an empty picker.
						if (countryOptions.length > 0) {
							DialogHelper.getInstance().showNumberPicker(this, countryOptions, this, 0,
									"选择兑换档次");
						} else {
							ToastManager.getInstance().showWithIcon("没有可兑换数据",
									R.drawable.icon_error);
						}
					} else {
						ToastManager.getInstance().showWithIcon("没有可兑换数据", R.drawable.icon_error);
					}
				} else if (convertType == 2) {
					if (flowList != null && flowList.size() > 0) {
						provinceFlowList = new ArrayList<BeanFlowsConvertInfo>();

						for (int i = 0; i < flowList.size(); i++) {
							if ("2".equals(flowList.get(i).getType())) {
								provinceFlowList.add(flowList.get(i));
							}
						}

						provinceOptions = new String[provinceFlowList.size()];
						for (int i = 0; i < provinceFlowList.size(); i++) {
							provinceOptions[i] = provinceFlowList.get(i)
									.getFLOW() + getString(R.string.unit_m);
						}
						if (provinceOptions.length > 0) {
							DialogHelper.getInstance().showNumberPicker(this, provinceOptions, this, 0,
									"选择兑换档次");
						} else {
							ToastManager.getInstance().showWithIcon("没有可兑换数据",
									R.drawable.icon_error);
						}

					} else {
						ToastManager.getInstance().showWithIcon("没有可兑换数据", R.drawable.icon_error);
					}
				}

				break;
			case R.id.view_fluxconvert_convert_ensure:
				// Without a pick there is no package to convert, so only a reminder toast appears.
				if (selectedIndex < 0) {
					ToastManager.getInstance()
							.showWithIcon("请选择流量面额！！",
									R.drawable.icon_ensure_small_pressed);
				} else {
					if (convertType == 1) {
						// Balance is checked locally before the dialog. For example, 80 coins
						// against a cost of 100 shows the lack-of-coin dialog; otherwise the
						// dialog receives queryConvertTag and this activity.
						if(AppConfig.leftCorn<countryFlowList.get(selectedIndex).getSTOREFLOW()){
							DialogHelper.getInstance().showLackOfCoinDialog(this);
						}else{
						DialogHelper.getInstance().showConfirmDialog(
								this,
								sessionId,
								queryConvertTag,
								this,
								getString(R.string.string_flux_convert),
								"亲，确认使用"
										+ countryFlowList.get(selectedIndex)
												.getSTOREFLOW() + "个流量币兑换"
										+ countryFlowList.get(selectedIndex)
												.getFLOW()
										+ getString(R.string.unit_m) + "国内流量",
								getString(R.string.ensure),
								getString(R.string.cancle), 7,
								countryFlowList.get(selectedIndex), false);
						}
					} else if (convertType == 2) {
						// The same balance check and confirm flow as above, using the provincial
						// list and label.
						if(AppConfig.leftCorn<provinceFlowList.get(selectedIndex).getSTOREFLOW()){
							DialogHelper.getInstance().showLackOfCoinDialog(this);
						}else{
							DialogHelper.getInstance().showConfirmDialog(
									this,
									sessionId,
									queryConvertTag,
									this,
									getString(R.string.string_flux_convert),
									"亲，确认使用"
											+ provinceFlowList.get(selectedIndex)
													.getSTOREFLOW() + "个流量币兑换"
											+ provinceFlowList.get(selectedIndex)
													.getFLOW()
											+ getString(R.string.unit_m) + "省内流量",
									getString(R.string.ensure),
									getString(R.string.cancle), 7,
									provinceFlowList.get(selectedIndex), false);
						}
						
					}
				}
				break;
			case R.id.view_fluxconvertrock_begin:
				// A negative costFlow is shown as a cost of 10 coins; otherwise the stored value
				// is used.
				DialogHelper
						.getInstance()
						.showActionDialog(this, sessionId, null, null,
								getString(R.string.string_fluxconvert_rock),
								"亲,是否确认消耗"
										+ (AppConfig.costFlow < 0 ? 10 : AppConfig.costFlow)
										+ "个流量币摇出流量大奖",
								getString(R.string.ensure),
								getString(R.string.cancle), 6, null, false, new String[0]);
				break;
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.title_right_btn:

				// Opens the web page for this screen, passing the session id, the type
				// flowExchange and the title.
				Intent intent = new Intent(this, ActivityWebLoad.class);
				intent.putExtra("sid", sessionId);
				intent.putExtra("type", "flowExchange");
				intent.putExtra("title", getString(R.string.string_flux_convert));
				startActivity(intent);
				break;
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fluxconvert);
		// Views must be bound before the request starts, because its callbacks use titleBar and
		// the text views.
		checkPageSafety();
		requestStoreInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All four tags are cancelled, so pending requests are stopped when the screen is
		// destroyed.
		RequestManager.getInstance().cancel(queryConvertTag);
		RequestManager.getInstance().cancel(queryFlowsTag);
		RequestManager.getInstance().cancel(getStoreInfoTag);
		RequestManager.getInstance().cancel(storeSetTag);
	}

	@Override
	public void onNumberPickerChoose(int index) {
		// The index refers to the options array of the current type; the same index then selects
		// from the matching filtered list.
		selectedIndex = index;
		useFlowText.setVisibility(View.VISIBLE);
		if (convertType == 1) {
			chooseText.setText(countryOptions[index]);
			useFlowText.setText(Html.fromHtml("需使用<font color=#77BF00>"
					+ countryFlowList.get(index).getSTOREFLOW()
					+ "个</font>流量币"));
		} else {
			chooseText.setText(provinceOptions[index]);
			useFlowText.setText(Html.fromHtml("需使用<font color=#77BF00>"
					+ provinceFlowList.get(index).getSTOREFLOW()
					+ "个</font>流量币"));
		}
		// The theme colour marks the confirm button as active; elsewhere huise restores the
		// inactive look.
		ensureButton.setBackgroundResource(R.color.themecolor);

	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log("流量兑换_onresume", "leftcorn:" + AppConfig.leftCorn);
		// Shows whatever AppConfig holds, so the first resume, which runs before store info
		// arrives, displays the previously stored values.
		showFlux(AppConfig.leftCorn, AppConfig.todayFlow);
	}

}
