/*
 * Shows an app-download ranking with an advert carousel above it, and rewards app downloads.
 * onCreate wires the views, registers a receiver for newly added packages, requests the adverts
 * and page 1 of the ranking, and shows any stored download bonus. Each reply comes back to
 * onRequestSucceeded and is routed by its request tag. The ranking pages through pageIndex:
 * pull-down reloads page 1, pull-up asks for the next page, and a failed page is stepped back so
 * it can be retried. Replies under the download-over tag raise downloadedCount, which is handed to
 * the caller when the screen closes through the title button or the back key.
 */
package com.garratia.hbmobile.app.activity.appdown;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.YytjListAdapter;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.bean.BeanAdvertInfo;
import com.garratia.hbmobile.app.bean.BeanYytjListInfo;
import com.garratia.hbmobile.app.dialog.FluxCoinReward;
import com.garratia.hbmobile.app.request.HttpRequestManager;
import com.garratia.hbmobile.app.manager.ActivityStackManager;
import com.garratia.hbmobile.app.manager.DialogHelper;
import com.garratia.hbmobile.app.manager.ToastManager;
import com.garratia.hbmobile.app.entity.EntityAdvertInfo;
import com.garratia.hbmobile.app.entity.EntityYytjListInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.config.Constants;
import com.garratia.hbmobile.app.myinterface.XAppDownloadCallback;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.adapter.LoopPagerAdapter;
import com.xxs.sdk.http.RequestManager;
import com.xxs.sdk.listener.AdvertListener;
import com.xxs.sdk.listener.TickListener;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.CountdownTimer;
import com.xxs.sdk.util.ImageLoader;
import com.xxs.sdk.util.PreferenceUtil;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

public class ActivityFluxEarn2 extends ActivityBase implements XAppDownloadCallback, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		TickListener, AdvertListener {

	private static String TAG = ActivityFluxEarn2.class.getName();

	private PullToRefreshView rankRefresh;
	private XListView2 rankListView;

	/**
	 * Backing list of the ranking adapter. It is replaced with a fresh list whenever page 1
	 * returns rows.
	 */
	private ArrayList<BeanYytjListInfo> rankList;
	private ArrayList<BeanYytjListInfo> secondaryRankList;

	private CountdownTimer countDownTimer;
	private BroadcastReceiver packageReceiver = new PackageReceiver(this);

	private TextView emptyText;

	/**
	 * One tag per kind of request. onRequestSucceeded routes replies by tag, and onDestroy cancels
	 * all four.
	 */
	private String advertTag = TAG + "getadvert", rankTag = TAG + "getrank", otherTag = TAG + "getother", downloadOverTag = TAG + "downloadover";

	/**
	 * Carousel pages. With more than one advert, each advert appears twice in order, so the dot
	 * count is half this size.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();

	private RadioGroup pointGroup;
	private ViewPager advertPager;
	private LoopPagerAdapter pagerAdapter;

	/**
	 * Local images used when the advert reply succeeds but carries no adverts.
	 */
	private int[] advertImages = new int[] { R.drawable.advertisement01, R.drawable.advertisement02,
			R.drawable.advertisement03 };
	private ArrayList<BeanAdvertInfo> advertList;

	private TitleBar titleBar;

	/**
	 * Rewarded downloads counted on this screen, returned to the caller as the "downtotle" extra.
	 */
	private int downloadedCount;

	YytjListAdapter rankAdapter;

	private int pageSize = 10;
	/**
	 * 1-based ranking page last requested. Pull-up raises it before sending, and finishRefresh
	 * lowers it again if that page fails.
	 */
	private int pageIndex = 1;

	/**
	 * Only state 0 is handled. When the adapter holds no rows, the page index is reset to 1 and
	 * str is shown in the empty view; otherwise the empty view is hidden.
	 */
	private void updateEmptyView(int state, String str) {
		if (state == 0) {
			if (rankAdapter.getCount() <= 0) {
				pageIndex = 1;
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText(str);
			} else {
				emptyText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 完成刷新
	 * 
	 * @param result
	 */
	private void finishRefresh(String tag, boolean result) {
		if (rankTag.equals(tag)) {
			// pageIndex above 1 means a pull-up load was in flight, so the footer is closed rather
			// than the header. A failure steps the index back: if page 3 fails, the index returns
			// to 2, and the next pull-up asks for page 3 again.
			if (pageIndex > 1) {
				rankRefresh.onFooterRefreshComplete();
				if (result == false) {
					pageIndex--;
				}
			} else {
				rankRefresh.onHeaderRefreshComplete();
			}
		} else if (otherTag.equals(tag)) {
			if (pageIndex > 1) {
				rankRefresh.onFooterRefreshComplete();
				if (result == false) {
					pageIndex--;
				}
			} else {
				rankRefresh.onHeaderRefreshComplete();
			}
		}
	}

	/**
	 * 更新列表
	 */
	private void handleRankResponse(String rs, String tag) {
		EntityYytjListInfo info = EntityYytjListInfo.paramsJson(rs);
		if (null != info) {
			if (info.getCode() == 200) {
				finishRefresh(tag, true);
				if (rankTag.equals(tag) || otherTag.equals(tag)) {
					if (null != info.getData() && info.getData().size() > 0) {
						// Page 1 starts a new list and adapter, which drops the old rows. Later
						// pages are appended to the current adapter.
						if (pageIndex == 1) {
							rankList = new ArrayList<BeanYytjListInfo>();
							rankAdapter = new YytjListAdapter(rankList, this, sessionId);
							rankListView.setAdapter(rankAdapter);
						}
						rankAdapter.addItems(info.getData());
						updateEmptyView(0, getString(R.string.string_fluxpackage_nodata));
					} else {
						// An empty page keeps the current rows and only shows a no-more-data
						// toast.
						ToastManager.getInstance().show(getString(R.string.hasnomoredata));
					}
				}
			} else {
				finishRefresh(tag, false);
				ToastManager.getInstance().show(info.getInfo());
				if (rankTag.equals(tag)) {
					updateEmptyView(0, getString(R.string.loadfalse_refreshonclick));
				} else if (otherTag.equals(tag)) {
					updateEmptyView(0, getString(R.string.loadfalse_refreshonclick));
				}
			}
		} else {
			// 数据解析回来是空的
			finishRefresh(tag, false);
			ToastManager.getInstance().show(getString(R.string.loadingfasle));

			if (rankTag.equals(tag)) {
				updateEmptyView(0, getString(R.string.loadfalse_refreshonclick));
			} else if (otherTag.equals(tag)) {
				updateEmptyView(0, getString(R.string.loadfalse_refreshonclick));
			}
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Dots exist only when there is more than one page. Because the views are doubled,
			// position modulo half the view count gives the dot: with 3 adverts (6 views),
			// position 4 selects dot 1.
			if (pageViews.size() > 1) {
				pointGroup.getChildAt(position % (pageViews.size() / 2)).performClick();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * 广告图片更新
	 * 
	 * @param rs
	 */
	private void handleAdvertResponse(String rs) {
		EntityAdvertInfo rspInfo = EntityAdvertInfo.paramsJson(rs);
		if (null != rspInfo && rspInfo.getCode() == 200) {
			// The page views are rebuilt from scratch for each successful reply.
			pageViews.clear();

			advertList = rspInfo.getData();
			if (null != advertList && advertList.size() > 0) {
				for (BeanAdvertInfo info : advertList) {
					ImageView v = new ImageView(this);
					v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					v.setScaleType(ScaleType.FIT_XY);
					ImageLoader.getInstance().displayImage(v, info.getPics(), R.drawable.cachelogo, R.drawable.cachelogo,
							R.drawable.cachelogo);
					pageViews.add(v);
				}
				// A second copy of the pages is added when there is more than one advert. This
				// gives the doubled list that the dot mapping and the page count depend on; a
				// single advert stays a single page with no dots.
				if (1 < advertList.size()) {
					for (BeanAdvertInfo info : advertList) {
						ImageView v = new ImageView(this);
						v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
						v.setScaleType(ScaleType.FIT_XY);
						ImageLoader.getInstance().displayImage(v, info.getPics(), R.drawable.cachelogo, R.drawable.cachelogo,
								R.drawable.cachelogo);
						pageViews.add(v);
					}
				}
			} else {
				for (int i = 0; i < advertImages.length; i++) {
					ImageView v = new ImageView(this);
					v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					v.setScaleType(ScaleType.FIT_XY);
					v.setImageResource(advertImages[i]);
					pageViews.add(v);
				}
				if (1 < advertImages.length) {
					for (int i = 0; i < advertImages.length; i++) {
						ImageView v = new ImageView(this);
						v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
						v.setScaleType(ScaleType.FIT_XY);
						v.setImageResource(advertImages[i]);
						pageViews.add(v);
					}
				}
			}

			if (pageViews.size() > 1) {
				pointGroup.setVisibility(View.VISIBLE);
				// One dot is added per distinct advert, which is half of the doubled page list.
				for (int i = 0; i < pageViews.size() / 2; i++) {
					RadioButton btn = (RadioButton) LayoutInflater.from(this).inflate(R.layout.view_viewpager_point,
							null);
					pointGroup.addView(btn);
				}
			}
			pagerAdapter = new LoopPagerAdapter(pageViews);
			advertPager.setAdapter(pagerAdapter);

			if (pageViews.size() > 1) {
				// Checks the first dot so that it matches the initial page.
				pointGroup.getChildAt(0).performClick();
			}
			pagerAdapter.setAdvertListener(this);
		}
	}

	private void showBonusDialog() {
		// Reads the coin count stored for app downloads. If it is positive, the bonus is shown
		// once and the stored value is reset to 0, so the dialog does not appear again.
		int bonus = (Integer) PreferenceUtil.get(Constants.PreferenceKeys.FILE_NAME,
				Constants.PreferenceKeys.APP_DOWNLOAD_COIN, 0);
		if (bonus > 0) {
			DialogHelper.getInstance().showDialog(this, getString(R.string.string_yytj_title),
					"恭喜，应用下载获得" + bonus + "个流量币，请再接再厉！！", getString(R.string.ensure), 3,
					null, false);
			PreferenceUtil.put(Constants.PreferenceKeys.FILE_NAME, Constants.PreferenceKeys.APP_DOWNLOAD_COIN, 0);
		}
	}

	/**
	 * 初始化头部广告
	 */
	private void initTitleAndAdvert() {
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		titleBar.setTitleBackGround(AppConfig.titleBackColor);

		pointGroup = (RadioGroup) findViewById(R.id.activity_yytj_advert_pointgroup);
		advertPager = (ViewPager) findViewById(R.id.activity_yytj_advert);

		titleBar.setleftClickListener(this);

		advertPager.setOnPageChangeListener(new PageChangeListener());
	}

	private void initRankList() {
		rankRefresh = (PullToRefreshView) findViewById(R.id.view_yytj_ranking_pull);
		rankListView = (XListView2) findViewById(R.id.view_yytj_ranking_list);
		emptyText = (TextView) findViewById(R.id.view_yytj_ranking_empty);

		rankRefresh.setOnHeaderRefreshListener(this);
		rankRefresh.setOnFooterRefreshListener(this);

		rankListView.setOnItemClickListener(this);
		emptyText.setOnClickListener(this);

		rankList = new ArrayList<BeanYytjListInfo>();
		secondaryRankList = new ArrayList<BeanYytjListInfo>();

		rankAdapter = new YytjListAdapter(rankList, this, sessionId);

		rankListView.setAdapter(rankAdapter);
	}

	private void registerPackageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Package-added broadcasts carry a package: URI, so the filter must declare that scheme to
		// match them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
	}

	private void loadAll() {
		requestAdverts();
		requestRank();
		afterRankRequest();
	}

	private void requestAdverts() {
		HttpRequestManager.getInstance().requestAdvert(sessionId, advertTag, "20150413094644664",
				true, this);
	}

	private void requestRank() {
		if (pageIndex == 1) {
			HttpRequestManager.getInstance().requestAppRank(sessionId, 1, pageSize, rankTag, "1", true, this);
		} else {
			// Page 1 asks for rows 1..pageSize. Any later page n asks for (n-1)*pageSize+1 ..
			// n*pageSize. With pageSize 10, page 2 asks for 11..20.
			HttpRequestManager.getInstance().requestAppRank(sessionId, (pageIndex - 1) * pageSize + 1, pageIndex * pageSize, rankTag, "1", true, this);
		}
	}

	private void afterRankRequest() {
	}

	/**
	 * Sets the reward count as the result before closing. Both the title back button and the back
	 * key use this method.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("downtotle", downloadedCount);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void checkPageSafety() {
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		switch (view.getId()) {
		case R.id.view_yytj_ranking_pull:
			// Pull-down always restarts from page 1, which replaces the list when rows arrive.
			pageIndex = 1;
			requestRank();
			afterRankRequest();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed(String tag, int id, Exception error) {
		super.onRequestFailed(tag, id, error);

		// Dismisses the progress dialog that the empty-view retry shows.
		serviceHelper.dismiss();
		ToastManager.getInstance().showWithIcon(error.getMessage(), R.drawable.icon_error);
		// Closes the pull header or footer and, for a failed next page, steps pageIndex back.
		finishRefresh(tag, false);

		if (rankTag.equals(tag)) {
			updateEmptyView(0, error.getMessage() + "\n点击刷新");
		} else if (otherTag.equals(tag)) {
			updateEmptyView(0, error.getMessage() + "\n点击刷新");
		}
	}

	@Override
	public void onRequestSucceeded(String tag, String rs) {
		super.onRequestSucceeded(tag, rs);
		serviceHelper.dismiss();

		JSONObject obj = JSONObject.parseObject(rs);
		// Codes 342 and 343 go to the app-wide login listener. The method returns only when a
		// listener is registered; otherwise routing by tag continues.
		if (obj.getIntValue("code") == 342) {
			if (AppConfig.loginListener != null) {
				AppConfig.loginListener.onLoginOverdue(obj.getString("info"));
				return;
			}
		} else if (obj.getIntValue("code") == 343) {
			if (AppConfig.loginListener != null) {
				AppConfig.loginListener.onOtherLoginCallback(obj.getString("info"));
				return;
			}
		}

		// Replies are routed by tag, and rank and other replies share one handler.
		if (advertTag.equals(tag)) {
			handleAdvertResponse(rs);
		} else if (rankTag.equals(tag)) {
			handleRankResponse(rs, tag);
		} else if (otherTag.equals(tag)) {
			handleRankResponse(rs, tag);
		} else if (downloadOverTag.equals(tag)) {
			JSONObject bonusObj = JSONObject.parseObject(rs);
			// Codes 200 and 300 both count as a finished download. Codes 340 and 341 only show a
			// notice, and any other code does nothing.
			if (bonusObj.getIntValue("code") == 200) {
				downloadedCount++;
				// The reward amount arrives as a string in "value" and is parsed to an integer for
				// the reward dialog.
				new FluxCoinReward(this).show(Integer.valueOf(bonusObj.getString("value")));
			} else if (bonusObj.getIntValue("code") == 300) {
				downloadedCount++;
				DialogHelper.getInstance().showDialog(this, bonusObj.getString("appname"),
						"该应用的流量币奖励被抢先领完，谢谢关注！！", getString(R.string.close),
						3, null, false);
			} else if (bonusObj.getIntValue("code") == 340) {
				DialogHelper.getInstance().showDialog(this, bonusObj.getString("appname"),
						"用户已欠费，请充值后再来，谢谢关注！！", getString(R.string.close), 3,
						null, false);
			} else if (bonusObj.getIntValue("code") == 341) {
				DialogHelper.getInstance().showDialog(this, bonusObj.getString("appname"),
						"您已被列入黑名单，谢谢关注！！", getString(R.string.close), 3,
						null, false);
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		switch (view.getId()) {
		case R.id.view_yytj_ranking_pull:
			// The index is raised before the request is sent; finishRefresh lowers it again if the
			// page fails.
			pageIndex++;
			requestRank();
			afterRankRequest();
			break;
		default:
			break;
		}
	}

	@Override
	public void onAutoScroll() {
		// Pager positions keep growing as the carousel loops. Near Integer.MAX_VALUE, the position
		// jumps back to 200 so that adding 1 cannot overflow.
		if (advertPager.getCurrentItem() > Integer.MAX_VALUE - 200) {
			advertPager.setCurrentItem(200);
		} else {
			advertPager.setCurrentItem(advertPager.getCurrentItem() + 1);
		}
		// The countdown is restarted so that each advance begins a fresh timer, created in
		// onCreate with 5000 ms and a 1000 ms step.
		countDownTimer.cancel();
		countDownTimer.start();
	}

	@Override
	public void onAdvertClick(int position) {
		if (null != advertList && advertList.size() > 0) {
			// Position modulo the advert count maps a looping pager position, and the doubled page
			// list, onto an advert: with 3 adverts, position 4 opens advert 1.
			Uri uri = Uri.parse(advertList.get(position % advertList.size()).getUrl());
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	@Override
	protected void readIntentExtras() {
		super.readIntentExtras();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one used when a ranking item's details are opened. The returned
		// item is passed to the adapter to update its row.
		if (resultCode == RESULT_OK && 1 == requestCode) {
			BeanYytjListInfo detailsInfo = data.getExtras().getParcelable("bInfo");
			rankAdapter.updateItem(detailsInfo);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!ClickUtil.isFastClick()) {
			switch (v.getId()) {
			case R.id.title_left_btn:
				finishWithResult();
				break;
			case R.id.view_yytj_ranking_empty:
				// Retries the current page and shows a progress dialog, which the reply callbacks
				// dismiss.
				requestRank();
				serviceHelper.show("");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yytj2);

		initTitleAndAdvert();
		initRankList();
		registerPackageReceiver();
		loadAll();
		showBonusDialog();
		// The timer is created here and started in onResume, which runs after onCreate; onPause
		// cancels it.
		countDownTimer = new CountdownTimer(5 * 1000, 1 * 1000, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate.
		unregisterReceiver(packageReceiver);
		ActivityStackManager.getInstance().clearCurrentActivity();
		RequestManager.getInstance().cancelRequest(advertTag);
		RequestManager.getInstance().cancelRequest(rankTag);
		RequestManager.getInstance().cancelRequest(otherTag);
		RequestManager.getInstance().cancelRequest(downloadOverTag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		if (!ClickUtil.isFastClick()) {
			switch (parent.getId()) {
			case R.id.view_yytj_ranking_list:
				BeanYytjListInfo info = (BeanYytjListInfo) rankAdapter.getItem(position);
				Intent intent = new Intent(this, ActivityYyDetails.class);
				intent.putExtra("bInfo", info);
				intent.putExtra("sid", sessionId);
				intent.putExtra("phonenumber", phoneNumber);
				// Request code 1 is matched in onActivityResult to take back the edited item.
				startActivityForResult(intent, 1);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets the result first, and the default handling then still runs.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		countDownTimer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityStackManager.getInstance().setCurrentActivity(this);
		countDownTimer.start();
	}

	@Override
	public void onXAppDownloadCallback(BeanYytjListInfo info) {
		// Passes the reported item to the adapter to update its row.
		rankAdapter.updateItem(info);
	}
}
