/*
 * Drives the home screen: it reads login extras from the launching intent, hangs the left menu
 * fragment in a sliding menu, then fires three tagged requests for remaining data flux, coin
 * balance and announcements. Every start, end, success or failure callback flips that tag's done
 * flag through markRequestDone, and only when all three flags are true is the loading indicator
 * dismissed and the one-off post-login action run, after which the action and first-login state
 * are cleared. Flux replies are cached and turned into a displayed amount plus a colour theme
 * picked by the percentage left. The broadcast receiver registered in onCreate is unregistered,
 * and the three requests cancelled, in onDestroy.
 */
package com.garratia.hbmobile.app.activity.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.activies.ActivityActivies;
import com.garratia.hbmobile.app.activity.activies.ActivityActiviesWebLoad;
import com.garratia.hbmobile.app.activity.fluxwallet.ActivityFluxWallet;
import com.garratia.hbmobile.app.activity.leftmenu.ActivityMessageCenter;
import com.garratia.hbmobile.app.activity.redpackage.ActivityFluxRedPacket;
import com.garratia.hbmobile.app.activity.redpackage.ActivityFluxRedPacketOne;
import com.garratia.hbmobile.app.activity.savemanage.ActivityGustLock;
import com.garratia.hbmobile.app.activity.savemanage.ActivityGustLockSet;
import com.garratia.hbmobile.app.bean.BeanAncment;
import com.garratia.hbmobile.app.bean.BeanPkgCollectInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.config.Constants;
import com.garratia.hbmobile.app.data.FluxCache;
import com.garratia.hbmobile.app.data.LockSettings;
import com.garratia.hbmobile.app.dialog.ActivityNoticeDialog;
import com.garratia.hbmobile.app.dialog.FriendFluxDialog;
import com.garratia.hbmobile.app.dialog.LinkNoticeDialog;
import com.garratia.hbmobile.app.entity.EntityAncment;
import com.garratia.hbmobile.app.entity.EntityGetStoreInfo;
import com.garratia.hbmobile.app.entity.EntityPkgInfo;
import com.garratia.hbmobile.app.fragment.FragmentLeftMenu;
import com.garratia.hbmobile.app.helper.DialogHelper;
import com.garratia.hbmobile.app.helper.FluxAnalysis;
import com.garratia.hbmobile.app.helper.ToastManager;
import com.garratia.hbmobile.app.myinterface.KonwnSavemanageCallback;
import com.garratia.hbmobile.app.myinterface.OnSetUserInfoListener;
import com.garratia.hbmobile.app.myinterface.SharedRedpacketCallback;
import com.garratia.hbmobile.app.request.HttpRequestManager;
import com.xxs.sdk.manager.NotificationHelper;
import com.xxs.sdk.manager.RequestManager;
import com.xxs.sdk.menu.XSlidingMenu;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DateUtil;
import com.xxs.sdk.util.LogUtil;
import com.xxs.sdk.util.NumberUtil;
import com.xxs.sdk.util.PreferenceUtil;
import com.xxs.sdk.view.WavesView;

/**
 * Acts as the listener for the left menu's savings-manage state and for the shared red packet
 * result, and, through ActivityBase, for the HTTP callbacks and click events.
 */
public class ActivityMain extends ActivityBase implements KonwnSavemanageCallback, SharedRedpacketCallback {

	private static final String TAG = ActivityMain.class.getName();
	/**
	 * These tags route each HTTP callback in markRequestDone and onRequestSucceeded and are used
	 * again to cancel the requests, so they must stay distinct from one another.
	 */
	private String queryFluxTag = TAG + "queryflux";
	private String storeInfoTag = TAG + "getstoreinfo";
	private String ancmentTag = TAG + "getancment";

	/**
	 * Set false by onRequestStart and true by end, success or failure; the post-load block in
	 * markRequestDone runs only while all three are true.
	 */
	private boolean queryFluxDone;
	private boolean storeInfoDone;
	private boolean ancmentDone;

	private OnSetUserInfoListener userInfoListener;
	private String username;
	private String sid;
	private String phoneNumber2;

	private ImageView slingButton;
	private ImageView bigWheelView;
	private ImageView sharedButton;

	/**
	 * Public and static, so it can be reached without this instance; bindViews overwrites it with
	 * the view of whichever instance bound last.
	 */
	public static ImageView redPointView;

	XSlidingMenu slidingMenu;
	private FragmentLeftMenu leftMenuFragment;
	/**
	 * Read from the "flowvalue" extra and shown only in the first-login dialog, unlike flowValue
	 * below, which comes from "flowValue" and is forwarded as "corn" to the wallet.
	 */
	private String flowvalueExtra;
	private boolean isFirstLogin;
	private boolean comShare;
	private String action;
	private String flowValue;
	private String getPhone;
	private String getID;

	private WavesView wavesView;
	private RelativeLayout walletLayout;
	private RelativeLayout redPacketLayout;
	private RelativeLayout packageLayout;

	private TextView fluxValueText;
	private TextView fluxUnitText;
	private TextView cornText;
	private TextView fluxMessageText;

	private static Interpolator interpolator = new MenuInterpolator();
	private Typeface typeface;
	/**
	 * True after a flux reply that could not be parsed or did not return code 200; tapping the
	 * flux message re-queries only while it is true.
	 */
	private boolean fluxFailed;

	private FrameLayout fluxLayout;
	private RelativeLayout titleLayout;

	private boolean created;

	/**
	 * Registered in checkPageSafety and unregistered in onDestroy, so each onCreate registration
	 * is matched by one removal.
	 */
	private BroadcastReceiver fluxReceiver = new FluxReceiver(this);

	/**
	 * Picks one of three themes from the percentage of flux left: 30 and above uses themecolor, 5
	 * up to 30 uses themecolor2, and anything lower uses themecolor3, with a separate "over"
	 * message below 0. For example, 300 MB left of 2000 gives 15, so themecolor2 applies. A NaN
	 * percentage, which arises when both flux and total are 0, matches no branch and only reaches
	 * the final wave call.
	 */
	private void applyPercentStyle(double percentage) {
		if (percentage >= 30) {
			titleLayout.setBackgroundColor(getResources().getColor(R.color.themecolor));
			fluxLayout.setBackgroundColor(getResources().getColor(R.color.themecolor));
			wavesView.setWavebackcolor(getResources().getColor(R.color.wavebackcolor));
			wavesView.setWavelinecolor(getResources().getColor(R.color.wavelinecolor));
			fluxMessageText.setText(getString(R.string.string_flux_more));
			setThemeAndTint(R.color.themecolor, true);
			tintManager.setTintColor(ActivityMain.this, R.color.themecolor);
		} else if (percentage >= 5 && percentage < 30) {
			wavesView.setWavepercent((float) percentage);
			titleLayout.setBackgroundColor(getResources().getColor(R.color.themecolor2));
			fluxLayout.setBackgroundColor(getResources().getColor(R.color.themecolor2));
			wavesView.setWavebackcolor(getResources().getColor(R.color.wavebackcolor2));
			wavesView.setWavelinecolor(getResources().getColor(R.color.wavelinecolor2));
			fluxMessageText.setText(getString(R.string.string_flux_mindle));
			setThemeAndTint(R.color.themecolor2, true);
			tintManager.setTintColor(ActivityMain.this, R.color.themecolor2);
		} else if (percentage >= 0 && percentage < 5) {
			wavesView.setWavepercent((float) percentage);
			titleLayout.setBackgroundColor(getResources().getColor(R.color.themecolor3));
			fluxLayout.setBackgroundColor(getResources().getColor(R.color.themecolor3));
			wavesView.setWavebackcolor(getResources().getColor(R.color.wavebackcolor3));
			wavesView.setWavelinecolor(getResources().getColor(R.color.wavelinecolor3));
			fluxMessageText.setText(getString(R.string.string_flux_less));
			setThemeAndTint(R.color.themecolor3, true);
			tintManager.setTintColor(ActivityMain.this, R.color.themecolor3);
		} else if (percentage < 0) {
			titleLayout.setBackgroundColor(getResources().getColor(R.color.themecolor3));
			fluxLayout.setBackgroundColor(getResources().getColor(R.color.themecolor3));
			wavesView.setWavebackcolor(getResources().getColor(R.color.wavebackcolor3));
			wavesView.setWavelinecolor(getResources().getColor(R.color.wavelinecolor3));
			fluxMessageText.setText(getString(R.string.string_flux_over));
			setThemeAndTint(R.color.themecolor3, true);
			tintManager.setTintColor(ActivityMain.this, R.color.themecolor3);
		}

		// Negative percentages are passed through unchanged; only values of 90 or above are
		// clamped, so 95 draws at 90.
		wavesView.setWavepercent((float) (percentage >= 90 ? 90.0 : percentage)); // 水位最高到90的位置
	}

	/**
	 * Flux arrives in MB. An absolute value of 1000 or more is shown in G after dividing by 1024,
	 * so 1536 becomes 1.5. From 100 to 999 it is shown as a whole number, from 10 to 99 with one
	 * decimal, and below 10 with two decimals. Taking the absolute value lets an overdrawn
	 * negative amount fall into the same bands.
	 */
	private void showFluxValue(double flowValue, double totalValue) {
		if (Math.abs(flowValue) >= 1000) {
			fluxValueText.setText("" + NumberUtil.round(flowValue / 1024, 2));
			fluxUnitText.setText(getString(R.string.unit_g));
		} else if (Math.abs(flowValue) < 1000 && Math.abs(flowValue) >= 100) {
			fluxValueText.setText("" + Math.round(flowValue));
			fluxUnitText.setText(getString(R.string.unit_m));
		} else if (Math.abs(flowValue) < 100 && Math.abs(flowValue) >= 10) {
			fluxValueText.setText("" + NumberUtil.round(flowValue, 1));
			fluxUnitText.setText(getString(R.string.unit_m));
		} else if (Math.abs(flowValue) < 10 && Math.abs(flowValue) >= 0) {
			fluxValueText.setText("" + NumberUtil.round(flowValue, 2));
			fluxUnitText.setText(getString(R.string.unit_m));
		}

		// Keeps the number inside the same width: up to 3 characters it uses 120dip, and beyond
		// that 360 divided by the length, so "12.34" (5 characters) gets 72dip.
		if (fluxValueText.getText().toString().length() < 3) {
			fluxValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 120);
		} else {
			fluxValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 360.0f / fluxValueText.getText().toString().length());
		}

		// The percentage divides remaining by total; a total of 0 with any positive remaining
		// gives Infinity, which lands in the 30-and-above band and is then clamped to 90.
		FluxAnalysis.getInstance().setFlux(totalValue, flowValue);
		applyPercentStyle((flowValue / totalValue) * 100);
	}

	private Handler handler = new MainHandler(this);

	/**
	 * Handles each announcement by its TYPE, and ignores any other type. A "message" becomes a
	 * system notification keyed by its ID; with a URL it opens the web page with the title and
	 * URL, otherwise it opens the message centre. A "notice" becomes a dialog: an empty ID shows
	 * the activity notice, an empty URL shows a plain acknowledge dialog, and otherwise a link
	 * dialog opens the URL.
	 */
	private void handleAncments(EntityAncment ancment) {
		for (BeanAncment ancment2 : ancment.getData()) {
			if ("message".equals(ancment2.getTYPE())) {
				if (ancment2.getURL() != null) {
					Bundle bundle = new Bundle();
					bundle.putString("title", ancment2.getTITLE());
					bundle.putString("url", ancment2.getURL());
					NotificationHelper.getInstance().showNotification(R.drawable.ic_launcher, ancment2.getTITLE(), ancment2.getTITLE(), ancment2.getCONTENT(),
							ActivityActiviesWebLoad.class, ancment2.getID(), false, bundle);
				} else {
					NotificationHelper.getInstance().showNotification(R.drawable.ic_launcher, ancment2.getTITLE(), ancment2.getTITLE(), ancment2.getCONTENT(),
							ActivityMessageCenter.class, ancment2.getID(), true, null);
				}
			} else if ("notice".equals(ancment2.getTYPE())) {
				if (ClickUtil.isEmpty(ancment2.getID())) {
					new ActivityNoticeDialog(this).show(ancment2.getACTIVITY(), ancment2.getURL());
				} else if (ClickUtil.isEmpty(ancment2.getURL())) {
					DialogHelper.getInstance().showDialog(ActivityMain.this, ancment2.getTITLE(), ancment2.getCONTENT(),
							getString(R.string.string_darenbang_konw), 3, null, true);
				} else {
					new LinkNoticeDialog(this).show(ancment2.getTITLE(), ancment2.getCONTENT(), "点击查看", ancment2.getURL(),
							false);
				}
			}
		}
	}

	/**
	 * Each matching entry overwrites the stored remaining flux and redraws the screen, so if the
	 * list holds several type "6" entries, the last one is what stays shown.
	 */
	private void handlePkgInfo(EntityPkgInfo pkgInfo) {
		for (BeanPkgCollectInfo pkgCollectInfo : pkgInfo.getPkgCollectLst().getPkgCollect()) {
			if ("6".equals(pkgCollectInfo.getATTR_TYPE())) { // "6"代表流量
				double totalValue = Double.valueOf(pkgCollectInfo.getCOLLECTSTD()); // 这里的流量是MB为单位
				double flowValue = Double.valueOf(pkgCollectInfo.getCOLLECTFREE()); // 这里的流量是M为单位

				// Saves the remaining MB as a string in shared preferences for later reads.
				PreferenceUtil.putString(Constants.PreferenceKeys.fileName, Constants.PreferenceKeys.fluxLeft, "" + flowValue);

				LogUtil.info("fluxAnalysis setFluxMethod", flowValue + "," + totalValue);

				showFluxValue(flowValue, totalValue);
			}
		}
	}

	/**
	 * Unknown tags change no flag but still trigger the all-done check. Because both onRequestEnd
	 * and onRequestSucceeded set the flag to true, the completion block can run more than once.
	 * Later runs find action null and isFirstLogin false, so they only dismiss the loader and
	 * reset the menu icon.
	 */
	private void markRequestDone(String requestTag, boolean done) {
		if (queryFluxTag.equals(requestTag)) {
			this.queryFluxDone = done;
		} else if (storeInfoTag.equals(requestTag)) {
			this.storeInfoDone = done;
		} else if (ancmentTag.equals(requestTag)) {
			this.ancmentDone = done;
		}

		if (queryFluxDone && storeInfoDone && ancmentDone) {
			loadingHelper.dismiss();

			// The menu fragment is told that the saving notice is known on every login except the
			// first.
			userInfoListener.onSaveIsKonwn(isFirstLogin ? false : true);

			if (isFirstLogin) {
				slingButton.setImageResource(R.drawable.selecter_main_sel2);
			} else {
				slingButton.setImageResource(R.drawable.selecter_main_sel);
			}

			if (isFirstLogin) {
				// 首次登录提示
				new FriendFluxDialog(ActivityMain.this).show(flowvalueExtra);
			}
			
			// A "request" action opens the wallet only when the target phone equals the logged-in
			// number; it passes notify type 8 and the flowValue extra as the coin amount.
			if ("request".equals(action) && !isFirstLogin && getPhone.equals(AppConfig.getPhoneNumber())) { // 申请红包
				Intent intent = new Intent(ActivityMain.this, ActivityFluxWallet.class);
				intent.putExtra("notifyType", 8);
				intent.putExtra("corn", flowValue);
				startActivity(intent);
				redPointView.setVisibility(View.GONE);
			} else if ("send".equals(action) && !isFirstLogin) { // 发送红包
				Intent intent = new Intent(ActivityMain.this, ActivityFluxRedPacketOne.class);
				intent.putExtra("action", action);
				intent.putExtra("getID", getID);
				intent.putExtra("getPhone", getPhone);
				startActivity(intent);
			} else if ("share".equals(action)) { // 分享红包
				if (comShare) {
					startActivity(new Intent(ActivityMain.this, ActivityFluxWallet.class));
					redPointView.setVisibility(View.GONE);
				}
			} else if ("chanceshare".equals(action)) {
			}

			// Clearing these makes repeat completions, such as after a flux retry, skip the dialog
			// and the navigation.
			action = null;
			isFirstLogin = false;
		}
	}

	/**
	 * Amounts strictly above 10000 are shown in units of ten thousand, so 25000 displays as 2.5
	 * followed by the wan and ge units, while exactly 10000 stays in plain units.
	 */
	private void showCorn(double corn) {
		if (corn > 10000) {
			cornText.setText(
					NumberUtil.round(corn / 10000.0, 2) + getString(R.string.unit_wan) + getString(R.string.unit_ge));
		} else {
			cornText.setText(NumberUtil.round(corn, 2) + getString(R.string.unit_ge));
		}
	}

	/**
	 * Listens only for AppConfig.pageSafetyAction; the registration must be undone in onDestroy.
	 */
	private void checkPageSafety() {
		IntentFilter safeIntent = new IntentFilter();
		safeIntent.addAction(AppConfig.pageSafetyAction);
		registerReceiver(fluxReceiver, safeIntent);
	}

	/**
	 * Requires the launching intent to carry an extras bundle; keys that are absent leave their
	 * fields null or false.
	 */
	private void readIntentExtras2() {
		Bundle bundle = getIntent().getExtras();
		username = bundle.getString("username");
		phoneNumber2 = bundle.getString("phonenumber");
		sid = bundle.getString("sid");
		isFirstLogin = bundle.getBoolean("isfirstlogin");
		comShare = bundle.getBoolean("comshare");
		action = bundle.getString("action");
		flowValue = bundle.getString("flowValue");
		getPhone = bundle.getString("getPhone");
		getID = bundle.getString("getID");
		flowvalueExtra = bundle.getString("flowvalue");

	}

	/**
	 * Runs right after setContentView, and onCreate adds the menu fragment into the behind content
	 * container immediately afterwards.
	 */
	private void initSlidingMenu() {
		slidingMenu = new XSlidingMenu(ActivityMain.this);
		slidingMenu.setBehindScrollScale(0);
		slidingMenu.setMode(0);
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setFadeDegree(0.6f);
		slidingMenu.setBehindOffsetRes(R.dimen.setbehindOffsetres);
		slidingMenu.attachToActivity(this, 1);
		slidingMenu.setMenu(R.layout.activity_main_behind);
		slidingMenu.setBackgroundResource(R.color.heise);
	}

	/**
	 * Must run before bindViews, which applies this typeface to the flux number.
	 */
	private void initTypeface() {
		typeface =
				Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-LtEx.ttf");
	}

	/**
	 * Every clickable view routes to this activity's onClick, which dispatches by view ID.
	 */
	private void bindViews() {
		slingButton = (ImageView) findViewById(R.id.activity_maintop_slingsel);
		bigWheelView = (ImageView) findViewById(R.id.activity_maintop_bigwheel);
		sharedButton = (ImageView) findViewById(R.id.activity_maintop_shared);
		redPointView = (ImageView) findViewById(R.id.selecter_main_item02_redpoint);
		wavesView = (WavesView) findViewById(R.id.activity_maintop_waveview);

		walletLayout = (RelativeLayout) findViewById(R.id.activity_maintop_item_wallet);
		redPacketLayout = (RelativeLayout) findViewById(R.id.activity_maintop_item_redpacket);
		packageLayout = (RelativeLayout) findViewById(R.id.activity_maintop_item_package);

		fluxValueText = (TextView) findViewById(R.id.activity_maintop_fluxleft);
		cornText = (TextView) findViewById(R.id.activity_maintop_item_fluxcorn);

		fluxUnitText = (TextView) findViewById(R.id.activity_maintop_fluxunit);
		fluxMessageText = (TextView) findViewById(R.id.activity_maintop_fluxmessage);

		fluxLayout = (FrameLayout) findViewById(R.id.activity_maintop_fluxlay);
		titleLayout = (RelativeLayout) findViewById(R.id.activity_maintop_titlelay);

		fluxValueText.setTypeface(typeface);

		slingButton.setOnClickListener(this);
		sharedButton.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
		fluxMessageText.setOnClickListener(this);
		bigWheelView.setOnClickListener(this);
		redPacketLayout.setOnClickListener(this);
		fluxLayout.setOnClickListener(this);
		packageLayout.setOnClickListener(this);
	}

	/**
	 * Starts all three requests at once, with the flux period built from DateUtil's year and
	 * month; the loader stays up until all of their tags report done.
	 */
	private void requestData() {
		HttpRequestManager.getInstance().queryFlux(sid, DateUtil.getYear() + DateUtil.getMonth(), queryFluxTag, true, ActivityMain.this);
		HttpRequestManager.getInstance().getStoreInfo(sid, storeInfoTag, true, ActivityMain.this);
		HttpRequestManager.getInstance().getAncment(sid, ancmentTag, true, ActivityMain.this);
	}

	/**
	 * A failure still counts as done, so a failed request never leaves the loading indicator
	 * showing.
	 */
	@Override
	public void onRequestFailed(String requestTag, int responseCode, Exception e) {
		markRequestDone(requestTag, true);
	}

	/**
	 * The flag is set before the body is parsed, so the completion block may run before this
	 * reply's data is drawn. Codes 342 and 343 return early only when a login callback is set;
	 * without one, the reply falls through to normal handling by tag.
	 */
	@Override
	public void onRequestSucceeded(String requestTag, String jsonStr) {
		markRequestDone(requestTag, true);

		JSONObject jsonType = JSONObject.parseObject(jsonStr);
		if (jsonType.getIntValue("code") == 342) { // 登录过期
			if (AppConfig.loginCallback != null) {
				AppConfig.loginCallback.onLoginOverdue(jsonType.getString("info"));
				return;
			}
		} else if (jsonType.getIntValue("code") == 343) { // 被挤下线
			if (AppConfig.loginCallback != null) {
				AppConfig.loginCallback.onOtherLoginCallback(jsonType.getString("info"));
				return;
			}
		} 
		
		if (queryFluxTag.equals(requestTag)) { // 流量包
			EntityPkgInfo pkgInfo = EntityPkgInfo.paramsJson(jsonStr);
			// Both an unparsable reply and a non-200 code set the failure text, which then doubles
			// as a tap-to-retry target.
			if (pkgInfo != null) {
				if (pkgInfo.getCode() == 200) {

					// The cache is keyed by the logged-in phone number.
					FluxCache.save(jsonStr, AppConfig.getPhoneNumber()); // 本地记录我的流量信息
					fluxFailed = false;
					handlePkgInfo(pkgInfo);
				} else {
					fluxFailed = true;
					fluxMessageText.setText(getString(R.string.string_flux_fasle));
				}
			} else {
				fluxFailed = true;
				fluxMessageText.setText(getString(R.string.string_flux_fasle));
			}
		} else if (storeInfoTag.equals(requestTag)) { // 查询流量币
			EntityGetStoreInfo storeInfo = EntityGetStoreInfo.paramsJson(jsonStr);
			if (storeInfo != null) {
				if (storeInfo.getCode() == 200) {

					// These statics outlive the activity; onResume reads leftCorn again to redraw
					// the balance.
					AppConfig.leftCorn = Double.valueOf(storeInfo.getStorerealcapccity());
					AppConfig.todayFlow = Double.valueOf(storeInfo.getTodayFlow());

					LogUtil.info("ActivityMain_流量币查询", "leftcorn:" + AppConfig.leftCorn);
					showCorn(AppConfig.leftCorn);
				}
			} else {
				// Only an unparsable reply shows this toast; a parsed reply with a non-200 code
				// leaves the old balance showing silently.
				ToastManager.getInstance().showToast(getString(R.string.searchfalse), R.drawable.icon_error);
			}
		} else if (ancmentTag.equals(requestTag)) { // 查询公告
			EntityAncment ancment = EntityAncment.paramsJson(jsonStr);
			if (ancment.getCode() == 200) {
				handleAncments(ancment);
			}
		}
	}

	/**
	 * Resetting only this tag's flag means a single retried request holds the loader until it
	 * alone ends, while the other two stay done.
	 */
	@Override
	public void onRequestStart(String requestTag) {
		loadingHelper.show(requestTag);

		markRequestDone(requestTag, false);
	}

	@Override
	public void onRequestEnd(String requestTag) {
		markRequestDone(requestTag, true);
	}

	/**
	 * super.onClick runs before the fast-click guard, so the guard only filters the
	 * screen-specific actions below.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (ClickUtil.isFastClick()) {
			return;
		}

		switch (v.getId()) {

		case R.id.activity_maintop_slingsel:
			slidingMenu.toggle(); // 打开左侧滑
			break;

		case R.id.activity_maintop_shared: // 分享
			DialogHelper.getInstance().showShareDialog(ActivityMain.this, 0, sid, phoneNumber2, getString(R.string.shared_type00_title));
			break;

		case R.id.activity_maintop_fluxlay: // 流量详情
			Intent intent1 = new Intent(ActivityMain.this, ActivityPackageDetails2.class);
			intent1.putExtra("sid", sid);
			intent1.putExtra("phonenumber", phoneNumber2);
			startActivity(intent1);
			break;

		// A re-query reuses the flux tag, so its callbacks flow through the same done flags and
		// parsing as the first load.
		case R.id.activity_maintop_fluxmessage: // 重新查询
			if (fluxFailed) {
				HttpRequestManager.getInstance().queryFlux(sid, DateUtil.getYear() + DateUtil.getMonth(), queryFluxTag, true, ActivityMain.this);
			}
			break;

		case R.id.activity_maintop_bigwheel: // 活动
			if (AppConfig.activitiesEnabled) {
				Intent intent = new Intent(ActivityMain.this, ActivityActivies.class);
				intent.putExtra("sid", sid);
				intent.putExtra("phonenumber", phoneNumber2);
				startActivity(intent);
			} else {
				Intent intent = new Intent(ActivityMain.this, ActivityActivies.class);
				intent.putExtra("sid", sid);
				intent.putExtra("phonenumber", phoneNumber2);
				startActivity(intent);
			}
			break;

		// The red dot is hidden before the wallet opens, the same as when a request or share
		// action opens it.
		case R.id.activity_maintop_item_wallet: // 我的钱包
			redPointView.setVisibility(View.GONE);
			Intent intent4 = new Intent(ActivityMain.this, ActivityFluxWallet.class);
			intent4.putExtra("sid", sid);
			intent4.putExtra("phonenumber", phoneNumber2);
			startActivity(intent4);
			break;

		case R.id.activity_maintop_item_redpacket: // 流量红包
			Intent intent2 = new Intent(ActivityMain.this, ActivityFluxRedPacket.class);
			intent2.putExtra("sid", sid);
			intent2.putExtra("phonenumber", phoneNumber2);
			startActivity(intent2);
			break;
		case R.id.activity_maintop_item_package: // 流量包
			Intent intent = new Intent(this, ActivityFluxPackage.class);
			intent.putExtra("sid", sid);
			intent.putExtra("frommain", true);
			intent.putExtra("phonenumber", phoneNumber2);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	/**
	 * Order matters here: extras feed the menu fragment arguments and the requests, the layout
	 * must exist before the sliding menu and views, and the typeface must load before bindViews.
	 * On recreation the fragment manager restores the menu fragment, so it is looked up rather
	 * than added a second time.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		created = true;

		// =====解析传递的参数======= //
		readIntentExtras2();

		setContentView(R.layout.activity_main_top);

		initSlidingMenu();
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			leftMenuFragment = new FragmentLeftMenu();
			Bundle bundle = new Bundle();
			bundle.putString("username", this.username);
			bundle.putString("sid", this.sid);
			bundle.putString("phonenumber", this.phoneNumber2);
			leftMenuFragment.setArguments(bundle);
			t.add(R.id.activitymain_behindcontent, leftMenuFragment);
			t.commit();
		} else {
			leftMenuFragment = (FragmentLeftMenu) this.getSupportFragmentManager().findFragmentById(R.id.activitymain_behindcontent);
		}

		try {
			// The left menu fragment serves as the user-info listener, notified when loading
			// completes and from onKonwnSavemanageCallback.
			userInfoListener = leftMenuFragment;
		} catch (Exception e) {
			throw new ClassCastException("must implement OnSetUserInfoListener");
		}

		initTypeface();
		bindViews();
		// 检查安全状态
		checkPageSafety();
		requestData();

		// The lock screen opens only when a lock is enabled for this phone number, AppConfig
		// reports not online, and no post-login action is pending.
		if (LockSettings.isLockEnabled(phoneNumber2) && AppConfig.isNotOnline() && TextUtils.isEmpty(action)) { // 弹出密码锁
			Intent intent = new Intent(this, ActivityGustLock.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		// The lock-setting screen is checked on its own, regardless of the lock conditions above.
		if (AppConfig.needLockSet)
			startActivity(new Intent(this, ActivityGustLockSet.class));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(fluxReceiver);

		// Pending flux, store and announcement requests are cancelled so their callbacks don't
		// update a destroyed screen.
		RequestManager.getInstance().cancel(queryFluxTag);
		RequestManager.getInstance().cancel(storeInfoTag);
		RequestManager.getInstance().cancel(ancmentTag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
	}

	/**
	 * Back never finishes this activity: with the menu closed it sends the user to the home
	 * screen, leaving this screen alive, and with it open it closes the menu. Either way the event
	 * is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!slidingMenu.isMenuShowing()) {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
			} else {
				slidingMenu.toggle();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A known state shows the normal menu icon; an unknown one shows the sel2 icon, the same one
	 * used on first login.
	 */
	@Override
	public void onKonwnSavemanageCallback(boolean konwn) {
		userInfoListener.onSaveIsKonwn(isFirstLogin ? false : true);

		if (konwn) {
			slingButton.setImageResource(R.drawable.selecter_main_sel);
		} else {
			slingButton.setImageResource(R.drawable.selecter_main_sel2);
		}
	}

	/**
	 * MainHandler receives message 0 about 400 ms after every pause.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		handler.sendEmptyMessageDelayed(0, 400);
	}

	/**
	 * Redrawing from AppConfig.leftCorn shows a balance changed by another screen when the user
	 * returns, and re-registering keeps this instance as the shared red packet listener.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		DialogHelper.getInstance().setSharedRedpacketCallback(this);

		LogUtil.info("ActivityMain_onResume", "leftcorn:" + AppConfig.leftCorn);
		showCorn(AppConfig.leftCorn);
	}

	/**
	 * Only shows the success toast; the URL is logged, and the first flag is not read.
	 */
	@Override
	public void onSharedFirstToday(boolean first, String url) {
		LogUtil.info("onSharedFirstToday", "url:" + url);

		ToastManager.getInstance().showToast(getString(R.string.shared_succeed), R.drawable.icon_succed);
	}
}
