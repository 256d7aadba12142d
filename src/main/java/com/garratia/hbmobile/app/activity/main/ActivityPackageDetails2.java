/*
 * Shows a breakdown of the current month's package usage. On create it binds the views, renders
 * any cached package JSON stored under AppConfig.getCacheKey(), and then always requests fresh
 * package info. A response with code 200 is cached and handed to fillPackageInfo. That method
 * fills the two header lines, broadcasts the flux figures and groups detail items into sections,
 * each with a title and a start offset, for the pinned-header adapter. Failed or non-200 results
 * hide the pull-to-refresh view behind a tappable empty text that reloads. Codes 342 and 343 are
 * passed to AppConfig.loginListener when it is set.
 */
package com.garratia.hbmobile.app.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.PackageDetailsAdapter;
import com.garratia.hbmobile.app.bean.BeanPkgCollectInfo;
import com.garratia.hbmobile.app.bean.BeanPkgInfoInfo;
import com.garratia.hbmobile.app.bean.BeanPkgTitleInfo;
import com.garratia.hbmobile.app.cache.JsonCache;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.config.prefs.PreferenceKeys;
import com.garratia.hbmobile.app.entity.EntityPkgInfo;
import com.garratia.hbmobile.app.helper.ToastManager;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DateUtil;
import com.xxs.sdk.util.PreferenceUtil;
import com.xxs.sdk.view.PanddHeaderListView;

import java.util.ArrayList;

/**
 * 套餐各项明细
 *
 */
public class ActivityPackageDetails2 extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private static String TAG = ActivityPackageDetails2.class.getName();

	private TitleBar titleBar; // 标题栏
	private TextView emptyText;
	private TextView countryText; // 当月省内流量
	private TextView specialText; // 套餐内特殊应用流量
	private PanddHeaderListView listView; // 套餐明细显示列表
	private PackageDetailsAdapter adapter;

	private String fluxKey = TAG + "getflux"; // 标识符
	/**
	 * Tag for the package query; it is also the key given to serviceHelper.show, and callbacks
	 * arrive with it.
	 */
	private String packageKey = TAG + "querpkg"; // 标识符

	private PullToRefreshView pullView;
	/**
	 * Set true in onCreate and cleared only by a code-200 response; onRequestEnd shows the cancel
	 * message while it is still true.
	 */
	private boolean loadFailed; // 是否刷新加载失败


	/**
	 * Flat item list in section order (province flux, special, voice, sms, wlan); rebuilt on every
	 * fill.
	 */
	private ArrayList<BeanPkgInfoInfo> pkgItems;
	/**
	 * One title per non-empty section, in the same order as the items.
	 */
	private ArrayList<BeanPkgTitleInfo> titles;
	/**
	 * Parallel to titles: the index in pkgItems where each section's first item sits.
	 */
	private ArrayList<Integer> titleOffsets;


	/**
	 * 填充套餐信息
	 */
	private void fillPackageInfo(EntityPkgInfo pkg) {
		// Assumes pkg and both nested lists are non-null; a missing list would throw here.
		ArrayList<BeanPkgCollectInfo> pkgCollects = pkg.getPkgCollectLst().getPkgCollect();
		ArrayList<BeanPkgInfoInfo> pkgItemInfos = pkg.getPkgInfoLst().getPkgInfo();

		// 当月省内免费流量
		Double freeFlowNum = null;
		// 当月省内流量总额
		Double totalFlowNum = null;
		// Cleared first, so the empty checks below can tell whether a type 6 or type 7 entry was
		// found in this response.
		countryText.setText("");
		specialText.setText("");
		// Type 6 sets the province line, stores the free amount and broadcasts; type 7 sets the
		// special-app line. If several type 6 entries exist, the last one wins.
		for (BeanPkgCollectInfo collectInfo : pkgCollects) {
			if ("6".equals(collectInfo.getATTR_TYPE())) {
				// 当月省内流量
				freeFlowNum = Double.valueOf(collectInfo.getCOLLECTFREE());
				// 当月省内流量上限
				totalFlowNum = Double.valueOf(collectInfo.getCOLLECTSTD());

				// Stored as Double text, e.g. 1023.6 becomes "1023.6".
				PreferenceUtil.putString(PreferenceKeys.SP_NAME, PreferenceKeys.KEY_PROVINCE_FLUX, freeFlowNum + ""); // 保存省内剩余流量
				// Rounded for display, e.g. 1023.6 becomes 1024 followed by the entry's unit.
				countryText.setText(getString(R.string.string_pakinfo_header_country) + Math.round(freeFlowNum) + collectInfo.getATTR_UNIT());

				// 发送广播通知流量数据更新
				Intent flutoshare = new Intent(AppConfig.ACTION_FLUX_CHANGED);
				// The broadcast carries the limit (COLLECTSTD) and the free amount (COLLECTFREE)
				// from the same type 6 entry.
				flutoshare.putExtra("totleflux", totalFlowNum);
				flutoshare.putExtra("nowflux", freeFlowNum);
				sendBroadcast(flutoshare);

			} else if ("7".equals(collectInfo.getATTR_TYPE())) {
				// 特殊应用更新
				Double specilflow = Double.valueOf(collectInfo.getCOLLECTFREE());
				specialText.setText(getString(R.string.string_pakinfo_header_specile) + Math.round(specilflow) + collectInfo.getATTR_UNIT());
			}
		}
		// Falls back to the "none" strings when no matching summary entry set the text.
		if (ClickUtil.isEmpty(countryText.getText().toString())) {
			countryText.setText(getString(R.string.string_pakinfo_header_country_no));
		}
		if (ClickUtil.isEmpty(specialText.getText().toString())) {
			specialText.setText(getString(R.string.string_pakinfo_header_specile_no));
		}



		// Fresh lists on each call, so a refresh fully replaces the previous sections rather than
		// appending to them.
		pkgItems = new ArrayList<BeanPkgInfoInfo>();
		titles = new ArrayList<BeanPkgTitleInfo>();
		titleOffsets = new ArrayList<Integer>();

		ArrayList<BeanPkgInfoInfo> countrys = new ArrayList<BeanPkgInfoInfo>();
		ArrayList<BeanPkgInfoInfo> specials = new ArrayList<BeanPkgInfoInfo>();
		ArrayList<BeanPkgInfoInfo> voices = new ArrayList<BeanPkgInfoInfo>();
		ArrayList<BeanPkgInfoInfo> sms = new ArrayList<BeanPkgInfoInfo>();
		ArrayList<BeanPkgInfoInfo> wlans = new ArrayList<BeanPkgInfoInfo>();
		// Maps types 1 to voice, 2 and 3 to sms, 4, 5, 8 and 9 to wlan, 6 to province and 7 to
		// special; any other type is dropped.
		for (BeanPkgInfoInfo pkgItemInfo : pkgItemInfos) {
			if ("1".equals(pkgItemInfo.getATTR_TYPE())) {
				voices.add(pkgItemInfo);
			} else if ("2".equals(pkgItemInfo.getATTR_TYPE()) || "3".equals(pkgItemInfo.getATTR_TYPE())) {
				sms.add(pkgItemInfo);
			} else if ("4".equals(pkgItemInfo.getATTR_TYPE()) || "5".equals(pkgItemInfo.getATTR_TYPE()) || "8".equals(pkgItemInfo.getATTR_TYPE())
					|| "9".equals(pkgItemInfo.getATTR_TYPE())) {
				wlans.add(pkgItemInfo);
			} else if ("6".equals(pkgItemInfo.getATTR_TYPE())) {
				countrys.add(pkgItemInfo);
			} else if ("7".equals(pkgItemInfo.getATTR_TYPE())) {
				specials.add(pkgItemInfo);
			}
		}
		// 添加子项选项
		pkgItems.addAll(countrys);
		// The concatenation order must match the offset sums below, or section titles would pin
		// over the wrong rows.
		pkgItems.addAll(specials);
		pkgItems.addAll(voices);
		pkgItems.addAll(sms);
		pkgItems.addAll(wlans);

		// Each offset is the total size of the earlier sections, e.g. 3 province, 0 special, 2
		// voice and 1 sms give titles [province, voice, sms] with offsets [0, 3, 5].
		if (countrys.size() > 0) {
			BeanPkgTitleInfo countryTile = new BeanPkgTitleInfo();
			countryTile.setTitle(getString(R.string.string_pakinfo_country));
			// The section unit is taken from its first item only.
			countryTile.setUnit(countrys.get(0).getATTR_UNIT());
			countryTile.setShowunit(1);
			countryTile.setDrawid(R.drawable.package_details_flux);
			titles.add(countryTile);
			titleOffsets.add(0);
		}

		if (specials.size() > 0) {
			BeanPkgTitleInfo country2Title = new BeanPkgTitleInfo();
			country2Title.setTitle(getString(R.string.string_pakinfo_special));
			country2Title.setShowunit(1);
			country2Title.setUnit(specials.get(0).getATTR_UNIT());
			country2Title.setDrawid(R.drawable.package_details_flux);
			titles.add(country2Title);
			titleOffsets.add(countrys.size());
		}

		if (voices.size() > 0) {
			BeanPkgTitleInfo voiceTile = new BeanPkgTitleInfo();
			voiceTile.setTitle(getString(R.string.string_pakinfo_voice));
			voiceTile.setShowunit(1);
			voiceTile.setUnit(voices.get(0).getATTR_UNIT());
			voiceTile.setDrawid(R.drawable.package_details_voice);
			titles.add(voiceTile);
			titleOffsets.add(countrys.size() + specials.size());
		}

		if (sms.size() > 0) {
			BeanPkgTitleInfo smsTile = new BeanPkgTitleInfo();
			smsTile.setTitle(getString(R.string.string_pakinfo_sms));
			smsTile.setShowunit(1);
			smsTile.setUnit(sms.get(0).getATTR_UNIT());
			smsTile.setDrawid(R.drawable.package_details_sms);
			titles.add(smsTile);
			titleOffsets.add(countrys.size() + specials.size() + voices.size());
		}

		if (wlans.size() > 0) {
			BeanPkgTitleInfo wlanTile = new BeanPkgTitleInfo();
			wlanTile.setTitle(getString(R.string.string_pakinfo_wlan));
			// Only the wlan section uses showunit 0; every other section uses 1.
			wlanTile.setShowunit(0);
			wlanTile.setUnit(wlans.get(0).getATTR_UNIT());
			wlanTile.setDrawid(R.drawable.package_details_wlan);
			titles.add(wlanTile);
			titleOffsets.add(countrys.size() + specials.size() + voices.size() + sms.size());
		}

		// The adapter is also the scroll listener, so it can drive the pinned header view set
		// below.
		adapter = new PackageDetailsAdapter(this, pkgItems, titles, titleOffsets);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		// Inflated against listView with attachToRoot false so its layout params resolve without
		// adding it to the list.
		View titleView = LayoutInflater.from(this).inflate(R.layout.item_packagedetails2_head, listView, false);
		listView.setPinnedHeaderView(titleView);
	}

	/**
	 * 显示空缺状态
	 *
	 * @param isFailed
	 *            加载失败
	 */
	private void showEmptyState(boolean isFailed, String message) {
		// Failure shows the message in emptyText and hides the list; success reverses it.
		if (isFailed) {
			emptyText.setVisibility(View.VISIBLE);
			pullView.setVisibility(View.GONE);
			emptyText.setText(message);
		} else {
			emptyText.setVisibility(View.GONE);
			pullView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化控件
	 */
	private void checkPageSafety() {
		// Must run after setContentView and before loadPackageDetails, because fillPackageInfo
		// writes to countryText and specialText.
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		pullView = (PullToRefreshView) findViewById(R.id.activity_packagedetails_pullview);
		listView = (PanddHeaderListView) findViewById(R.id.activity_packagedetails_list);
		emptyText = (TextView) findViewById(R.id.activity_packagedetails_empty);

		emptyText.setOnClickListener(this);
		titleBar.setleftClickListener(this);
		pullView.setOnHeaderRefreshListener(this);
		// Footer load-more is disabled, which matches the empty onLoadMore.
		pullView.setEnablePullLoadMoreDataStatus(false);

		// 设置头部
		View header = LayoutInflater.from(this).inflate(R.layout.item_packagedetails2_header, null);
		// The header's text views are kept so fillPackageInfo can update them; the header is added
		// before any adapter is set.
		countryText = (TextView) header.findViewById(R.id.package_details_header_country);
		specialText = (TextView) header.findViewById(R.id.package_details_header_specile);
		listView.addHeaderView(header);
	}

	/**
	 * 加载明细
	 */
	private void loadPackageDetails() {
		// 首先尝试从缓存读取数据，显示数据
		if (ClickUtil.isEmpty(JsonCache.read(AppConfig.getCacheKey()))) {
			// The service indicator is shown only when there is no cache; with a cache the old
			// data is drawn at once. The network request below runs in both cases.
			serviceHelper.show(packageKey);
		} else {
			EntityPkgInfo pkg = EntityPkgInfo.paramsJson(JsonCache.read(AppConfig.getCacheKey()));
			if (pkg != null) {
				fillPackageInfo(pkg);
			}
		}
		// The period argument is the current year string followed by the current month string.
		HttpRequestManager.getInstance().queryPackageInfo(sessionId, DateUtil.getCurrentYear() + DateUtil.getCurrentMonth(), packageKey, true, this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down runs the same cache-then-request path; the spinner is stopped only on a
		// code-200 response.
		loadPackageDetails();
	}

	@Override
	public void onRequestFailed(String key, int httpCode, Exception exception) {
		super.onRequestFailed(key, httpCode, exception);
		ToastManager.getInstance().show(exception.getMessage(),R.drawable.icon_error);
		// loadingHelper is dismissed here, while the success and end paths dismiss serviceHelper.
		loadingHelper.dismiss();
		loadFailed = true;
		showEmptyState(true, exception.getMessage() + "\n点击刷新");
	}

	@Override
	public void onRequestSucceeded(String key, String content) {
		super.onRequestSucceeded(key, content);
		serviceHelper.dismiss();
		com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(content);
		// A 342 with no listener set is not returned; it falls through to normal parsing, whereas
		// 343 is only intercepted when a listener exists.
		if(jsonObject.getIntValue("code")==342){

			if(AppConfig.loginListener!=null){

				AppConfig.loginListener.onLoginOverdue(jsonObject.getString("info"));
				return;
			}

		}else if(jsonObject.getIntValue("code")==343 && AppConfig.loginListener!=null){
			AppConfig.loginListener.onOtherLoginCallback(jsonObject.getString("info"));
			return;
		}
		// Assumes the parse yields a non-null entity.
		EntityPkgInfo pkg = EntityPkgInfo.paramsJson(content);
		if (pkg.getCode() == 200) {
			// Only code-200 bodies are cached, so the cache path always redraws the last
			// successful response.
			JsonCache.save(content, AppConfig.getCacheKey());
			loadFailed = false;
			showEmptyState(false, null);
			pullView.onHeaderRefreshComplete(); // 停止刷新状态
			fillPackageInfo(pkg);
		} else {
			// On a non-200 code the previous list is left in place but hidden behind the error
			// text; the refresh spinner is not stopped here.
			showEmptyState(true, pkg.getInfo() + "\n点击刷新");
			loadFailed = true;
		}
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {

	}

	@Override
	public void onRequestStart(String key) {
		super.onRequestStart(key);
	}

	@Override
	public void onRequestEnd(String key) {
		super.onRequestEnd(key);
		serviceHelper.dismiss();
		// While no successful response has cleared loadFailed, the empty text is set to the cancel
		// message.
		if (loadFailed) {
			showEmptyState(true, "请求取消\n点击刷新");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			// Tapping the empty text retries the whole load.
			case R.id.activity_packagedetails_empty:
				loadPackageDetails();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts as failed, so a request that ends without a code-200 response leaves the empty
		// state visible.
		loadFailed = true;
		setContentView(R.layout.activity_packagedetails2);

		checkPageSafety();
		loadPackageDetails();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
