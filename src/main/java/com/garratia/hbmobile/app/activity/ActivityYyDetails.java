/*
 * Shows one app's details from a BeanYytjListInfo passed in the launching intent, and drives its
 * download, install and open actions. onCreate binds the views, fills in the text and icon, and
 * builds a three-page screenshot pager with matching radio dots. It also registers a package-added
 * receiver that closes the screen once the app is installed. While resumed, the screen is
 * ManagerAppDownload's details callback, whose updates replace bInfo and refresh the status label;
 * onDestroy clears that callback. Leaving through the title's left button or the back key returns
 * the latest bInfo as the result.
 */
package com.garratia.hbmobile.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.AdapterPager;
import com.garratia.hbmobile.app.bean.BeanYytjListInfo;
import com.garratia.hbmobile.app.manager.ManagerAppDownload;
import com.garratia.hbmobile.app.myinterface.XAppDownloadCallback;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.app.AppContext;
import com.xxs.sdk.util.FileUtil;
import com.xxs.sdk.util.ImageLoadUtil;
import com.xxs.sdk.util.TransformUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * @类描述：应用详情
 */
public class ActivityYyDetails extends ActivityBase implements
		ViewPager.OnPageChangeListener, XAppDownloadCallback {
	private TitleBar mTitllebar;
	private TextView appname, appsize, appversion, appdowntimes, explain,
			details, type;
	private ProgressBar progressBar;
	private ImageView appicon;
	private ViewPager viewPager;
	private LinearLayout viewpagercontener;
	private RadioGroup radioGroup;
	private FrameLayout download;
	/**
	 * The app being shown. Download callbacks replace it with newer snapshots, and it is handed
	 * back to the caller on exit, so it carries the last known download state.
	 */
	private BeanYytjListInfo bInfo;

	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				// A package-added broadcast carries a package: URI, so its scheme-specific part is
				// the installed package name.
				String packageName = intent.getData().getSchemeSpecificPart();
				// Closes the screen when the installed name ends with bInfo's package name, so any
				// suffix match counts, not only an exact one.
				if (packageName.endsWith(bInfo.getPackgename())) {
					finish();
				}
			}
		}
	};
	
	/**
	 * findViewMethod has to run first because every later step writes to the fields it fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yydetails);
		findViewMethod();
		initViewMethod();
		setPageMethod();
		intRadioGroup();
		addActionMethod();
	}

	@Override
	protected void getBundleMethod() {
		super.getBundleMethod();
		// The extras and the "bInfo" parcel must be present, because initViewMethod and
		// setDownType dereference bInfo without null checks.
		bInfo = getIntent().getExtras().getParcelable("bInfo");
	}

	/**
	 * 初始化 找控件
	 */
	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		appname = (TextView) findViewById(R.id.activity_yydetails_name);
		appsize = (TextView) findViewById(R.id.activity_yydetails_size);
		appversion = (TextView) findViewById(R.id.activity_yydetails_version);
		appdowntimes = (TextView) findViewById(R.id.activity_yydetails_downtimes);
		explain = (TextView) findViewById(R.id.activity_yydetails_explain);
		details = (TextView) findViewById(R.id.activity_yydetails_details);
		type = (TextView) findViewById(R.id.activity_yydetails_type);
		progressBar = (ProgressBar) findViewById(R.id.activity_yydetails_progress);
		appicon = (ImageView) findViewById(R.id.activity_yydetails_icon);
		viewPager = (ViewPager) findViewById(R.id.activity_yydetails_viewpager);
		viewpagercontener = (LinearLayout) findViewById(R.id.activity_yydetails_viewpager_contener);
		radioGroup = (RadioGroup) findViewById(R.id.activity_yydetails_radiogroup);
		download = (FrameLayout) findViewById(R.id.activity_yydetails_down);
		// Both the title's left button and the download frame are routed to this activity's
		// onClick.
		mTitllebar.setleftClickListener(this);
		download.setOnClickListener(this);

		// With three pages and a limit of 3, every screenshot page stays attached.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		// Touches that land on the container are forwarded to the ViewPager, so a swipe anywhere
		// in the container turns pages, not only a swipe inside the pager's own bounds.
		viewpagercontener.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return viewPager.dispatchTouchEvent(event);
			}
		});
	}

	/**
	 * 初始化 view
	 */
	private void initViewMethod() {
		appname.setText(bInfo.getAPPNAME());
		// Size and download count are raw bean values with a unit string appended, e.g. a size of
		// 12 followed by the unit_m text.
		appsize.setText(bInfo.getAPPSIZE() + getString(R.string.unit_m));
		appversion.setText(bInfo.getAPPVERSION());
		appdowntimes.setText(bInfo.getDOWNCOUNT() + getString(R.string.unit_ci));
		// HTML text shows the reward count RWFEE in red: installing and using the app earns that
		// many flow coins, and the app must not be uninstalled before the task is finished.
		explain.setText(Html
				.fromHtml("下载安装并使用应用，即可获赠<font color=\"red\">"
						+ bInfo.getRWFEE() + "个</font>流量币。<br/>" + "在未完成以上任务步骤时，切勿卸载应用！"));
		// The description may contain markup, so the tags are stripped before display.
		details.setText(TransformUtil.delHTMLTag(bInfo.getAPPDESC()));
		// Because this.bInfo is passed, setDownType's ID check passes, and the label and progress
		// show the state delivered in the intent.
		setDownType(bInfo);
		ImageLoadUtil.getMethod().loadImageMethod(appicon, bInfo.getAPPPICS(),
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher);
	}

	/**
	 * 设置 图片
	 */
	private void setPageMethod() {
		// Builds exactly three pages, from SHOWPICS1, 2 and 3. Each page is an inflated item
		// layout whose image loads with null for all three fallback drawables.
		ArrayList<View> array = new ArrayList<View>();
		LinearLayout lay = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.item_yydetails_page, null);
		ImageView imageView = (ImageView) lay
				.findViewById(R.id.item_yydetails_page_image);
		ImageLoadUtil.getMethod().loadImageMethod(imageView,
				bInfo.getSHOWPICS1(), null, null, null);
		array.add(lay);
		lay = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.item_yydetails_page, null);
		imageView = (ImageView) lay.findViewById(R.id.item_yydetails_page_image);
		ImageLoadUtil.getMethod().loadImageMethod(imageView,
				bInfo.getSHOWPICS2(), null, null, null);
		array.add(lay);
		lay = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.item_yydetails_page, null);
		imageView = (ImageView) lay.findViewById(R.id.item_yydetails_page_image);
		ImageLoadUtil.getMethod().loadImageMethod(imageView,
				bInfo.getSHOWPICS3(), null, null, null);
		array.add(lay);
		// 设置左右边框
		viewPager.setPageMargin(getResources().getDimensionPixelSize(
				R.dimen.yydetails_pages_margin));
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new AdapterPager(array));

	}

	/**
	 * 初始化 radio
	 */
	private void intRadioGroup() {
		// One dot per page built in setPageMethod. onPageSelected indexes this group by page
		// number, so the two counts must stay equal.
		for (int i = 0; i < 3; i++) {
			RadioButton radioButton = (RadioButton) LayoutInflater.from(
					mContext).inflate(R.layout.view_yydetailsviewpager_point,
					null);
			radioGroup.addView(radioButton);
		}
		((RadioButton) radioGroup.getChildAt(0)).performClick();

	}

	/**
	 * 设置下载状态
	 * 
	 * @param bInfo
	 */
	private void setDownType(BeanYytjListInfo bInfo) {
		// Snapshots for other apps are ignored. For a matching app the progress bar is always
		// updated, and the status code picks the label: 0 download, 1 the downloading text
		// followed by the percent (e.g. 45%), 2 install, 3 failed, 4 and 5 open, 6 waiting. Any
		// other code keeps the previous label.
		if (bInfo.getID().equals(this.bInfo.getID())) {
			this.bInfo = bInfo;
			progressBar.setProgress(bInfo.getPercent());
			switch (bInfo.getType()) {
			case 0:
				type.setText(mContext.getString(R.string.download));
				break;
			case 1:
				type.setText(mContext.getString(R.string.downloading)
						+ bInfo.getPercent() + "%");
				break;
			case 2:
				type.setText(mContext.getString(R.string.install));
				break;
			case 3:
				type.setText(mContext.getString(R.string.failed));
				break;
			case 4:
				type.setText(mContext.getString(R.string.open));
				break;
			case 5:
				type.setText(mContext.getString(R.string.open));
				break;
			case 6:
				type.setText(mContext.getString(R.string.downloadwaite));
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume so that download progress reaches this screen.
		ManagerAppDownload.getMethod().setxAppDetailsCallback(this);
	}

	/**
	 * 安装成功后关闭页面
	 */
	private void addActionMethod() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// ACTION_PACKAGE_ADDED intents carry package: URIs, and without a matching data scheme the
		// filter would match none of them.
		filter.addDataScheme("package");
		registerReceiver(myBroadcastReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_yydetails_down:
			onclickDownMethod();
			break;
		case R.id.title_left_btn:
			setResultMethod();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first returns bInfo as the result and calls finish(); the key event is still passed
		// to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResultMethod();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 回退实体类
	 */
	private void setResultMethod() {
		Intent i = new Intent();
		// The caller receives the possibly updated bean and can refresh its own entry for this
		// app.
		i.putExtra("bInfo", bInfo);
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * 点击下载按钮
	 */
	private void onclickDownMethod() {
		// Only codes 0 and 3 start or restart a download, and code 2 opens the system installer.
		// Taps in any other state do nothing.
		switch (bInfo.getType()) {
		case 0:
			ManagerAppDownload.getMethod().doDownLoadMethod(bInfo);
			break;
		case 2:
			// The installer expects the APK at the root Download directory under the name APPNAME
			// + APPVERSION + ".apk", e.g. name Foo and version 1.2 give Foo1.2.apk.
			File appflie = new File(FileUtil.creatRootLogFile("Download"),
					bInfo.getAPPNAME() + bInfo.getAPPVERSION() + ".apk");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The install intent is started through AppContext.mMainContext with
			// FLAG_ACTIVITY_NEW_TASK, so the installer opens in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + appflie.toString()),
					"application/vnd.android.package-archive");
			AppContext.mMainContext.startActivity(intent);
			break;
		case 3:
			ManagerAppDownload.getMethod().doDownLoadMethod(bInfo);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Repaints the container on each scroll step so it redraws while the pages move.
		if (viewpagercontener != null) {
			viewpagercontener.postInvalidate();
		}

	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the dots in step with swipes: page index N checks the Nth radio button.
		radioGroup.getChildAt(arg0).performClick();
	}

	/**
	 * app下载回调
	 */
	@Override
	public void onXAppDownloadCallback(BeanYytjListInfo bInfo) {
		// The download manager can report other apps, so only a matching ID replaces bInfo and
		// refreshes the label.
		if (this.bInfo.getID().equals(bInfo.getID())) {
			this.bInfo = bInfo;
			setDownType(bInfo);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate.
		unregisterReceiver(myBroadcastReceiver);
		// Clears the callback so ManagerAppDownload no longer calls into this destroyed screen.
		ManagerAppDownload.getMethod().setxAppDetailsCallback(null);
	}
}
