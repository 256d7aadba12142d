/*
 * Shows the details of one app offer received through the "bInfo" intent extra, and drives its
 * download, install and open state from a single button. onCreate fetches the views, binds the
 * offer fields, builds three screenshot pages with a matching row of three radio-button dots, and
 * registers a package-added receiver that onDestroy unregisters. The info field is the shared
 * state: it is replaced whenever a download callback arrives for the same ID, and updateInfo turns
 * its type code and percent into the button label and progress bar. The activity registers itself
 * as the download callback in onResume, clears it in onDestroy, and hands the latest info back as
 * the "bInfo" result when closing.
 */
package com.garratia.hbmobile.app.activity.appdown;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.ViewPagerAdapter;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.bean.BeanYytjListInfo;
import com.garratia.hbmobile.app.manager.ActivityStackManager;
import com.garratia.hbmobile.app.myinterface.XAppDownloadCallback;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.app.AppContext;
import com.xxs.sdk.util.DensityUtil;
import com.xxs.sdk.util.FileUtil;
import com.xxs.sdk.util.ImageLoader;
import com.xxs.sdk.util.ClickUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

//应用安装详情页面
public class ActivityYyDetails extends ActivityBase implements ViewPager.OnPageChangeListener, XAppDownloadCallback {
    /**
     * The offer on display, later swapped for newer copies with the same ID; every binding method
     * reads it, so it must be set before bindData runs.
     */
    BeanYytjListInfo info;
    ViewPager viewPager;
    private LinearLayout pagerContainer;
    private RadioGroup pointGroup;
    private TextView nameText, sizeText, versionText, downTimesText, explainText, detailsText, typeText;
    private TitleBar titleBar;
    private ProgressBar progressBar;
    private ImageView iconView;
    private FrameLayout downButton;

    // 监听应用安装完成的广播
    private BroadcastReceiver packageReceiver = new PackageReceiver(this);

    // 刷新读取到的数据
    private void updateInfo(BeanYytjListInfo result) {
        // Results for other offers are ignored, so progress from a different download never
        // changes this page.
        if (result.getID().equals(info.getID())) {
            this.info = result;
            progressBar.setProgress(info.getPercent());
            // Maps the type code to a label; for example type 1 at 45 percent shows the
            // downloading string followed by "45%". Codes 4 and 5 share the open label, and a code
            // outside 0 to 6 leaves the previous label while the progress bar is still updated.
            switch (info.getType()) {
                case 0:
                    typeText.setText(getString(R.string.download));
                    break;
                case 1:
                    typeText.setText(getString(R.string.downloading) + info.getPercent() + "%");
                    break;
                case 2:
                    typeText.setText(getString(R.string.install));
                    break;
                case 3:
                    typeText.setText(getString(R.string.failed));
                    break;
                case 4:
                    typeText.setText(getString(R.string.open));
                    break;
                case 5:
                    typeText.setText(getString(R.string.open));
                    break;
                case 6:
                    typeText.setText(getString(R.string.downloadwaite));
                    break;
            }
        }
    }

    // 获取控件引用并设置监听
    private void checkPageSafety() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        nameText = (TextView) findViewById(R.id.activity_yydetails_name);
        sizeText = (TextView) findViewById(R.id.activity_yydetails_size);
        versionText = (TextView) findViewById(R.id.activity_yydetails_version);
        downTimesText = (TextView) findViewById(R.id.activity_yydetails_downtimes);
        explainText = (TextView) findViewById(R.id.activity_yydetails_explain);
        detailsText = (TextView) findViewById(R.id.activity_yydetails_details);
        typeText = (TextView) findViewById(R.id.activity_yydetails_type);
        progressBar = (ProgressBar) findViewById(R.id.activity_yydetails_progress);
        iconView = (ImageView) findViewById(R.id.activity_yydetails_icon);
        viewPager = (ViewPager) findViewById(R.id.activity_yydetails_viewpager);
        pagerContainer = (LinearLayout) findViewById(R.id.activity_yydetails_viewpager_contener);
        pointGroup = (RadioGroup) findViewById(R.id.activity_yydetails_radiogroup);
        downButton = (FrameLayout) findViewById(R.id.activity_yydetails_down);

        // This activity's onClick serves both the title bar's left button and the download button,
        // told apart by view ID.
        titleBar.setleftClickListener(this);
        downButton.setOnClickListener(this);

        // A limit of 3 keeps all three screenshot pages alive, so swiping back does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        pagerContainer.setOnTouchListener(new PagerTouchListener(this));
    }

    // 把数据绑定到各个控件
    private void bindData() {
        nameText.setText(info.getAPPNAME());
        // Size and download count are shown as raw values followed by a unit string.
        sizeText.setText(info.getAPPSIZE() + getString(R.string.unit_m));
        versionText.setText(info.getAPPVERSION());
        downTimesText.setText(info.getDOWNCOUNT() + getString(R.string.unit_ci));
        // Built as HTML so the reward count from getRWFEE can be drawn in red inside the sentence.
        explainText.setText(Html.fromHtml("下载安装并使用应用，即可获赠<font color=\"red\">" + info.getRWFEE() + "个</font>流量币。<br/>在未完成以上任务步骤时，切勿卸载应用！"));
        detailsText.setText(DensityUtil.formatText(info.getAPPDESC()));
        // Reuses updateInfo to set the initial label and progress; its ID check passes because
        // info is compared with itself.
        updateInfo(info);
        // The launcher icon is passed for all three fallback image arguments.
        ImageLoader.getInstance().displayImage(iconView, info.getAPPPICS(), Integer.valueOf(R.drawable.ic_launcher), Integer.valueOf(R.drawable.ic_launcher), Integer.valueOf(R.drawable.ic_launcher));
    }

    // 初始化下方的3个图片页
    private void initPages() {
        ArrayList<View> pages = new ArrayList<View>();
        // Each page inflates the same layout and loads one of SHOWPICS1 to SHOWPICS3, with no
        // fallback images.
        LinearLayout item1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_yydetails_page, null);
        ImageView image1 = (ImageView) item1.findViewById(R.id.item_yydetails_page_image);
        ImageLoader.getInstance().displayImage(image1, info.getSHOWPICS1(), null, null, null);
        pages.add(item1);
        LinearLayout item2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_yydetails_page, null);
        ImageView image2 = (ImageView) item2.findViewById(R.id.item_yydetails_page_image);
        ImageLoader.getInstance().displayImage(image2, info.getSHOWPICS2(), null, null, null);
        pages.add(item2);
        LinearLayout item3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_yydetails_page, null);
        ImageView image3 = (ImageView) item3.findViewById(R.id.item_yydetails_page_image);
        ImageLoader.getInstance().displayImage(image3, info.getSHOWPICS3(), null, null, null);
        pages.add(item3);

        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.yydetails_pages_margin));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new ViewPagerAdapter(pages));
    }

    // 初始化下方的3个点点点
    private void initPointers() {
        // Exactly three dots to match the three pages; onPageSelected indexes this group by page
        // position, so both counts must stay equal.
        for (int i = 0; i < 3; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.view_yydetailsviewpager_point, null);
            pointGroup.addView(radioButton);
        }
        // Checks the first dot so the indicator starts on page 0, the pager's initial page.
        pointGroup.getChildAt(0).performClick();
    }

    // 注册接收包名的接收器
    private void registerPackageReceiver() {
        IntentFilter IntentFilter = new IntentFilter();
        IntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        // Package-added broadcasts carry a package: data URI, so without the "package" scheme the
        // filter would match none of them.
        IntentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, IntentFilter);
    }

    // 返回结果并关闭该Activity
    private void returnResult() {
        Intent resultIntent = new Intent();
        // The possibly updated info goes back to the caller under the same key it was received
        // with.
        resultIntent.putExtra("bInfo", info);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    // 处理下载
    private void handleDownloadAction() {
        // Only codes 0, 2 and 3 trigger an action; codes 1, 4, 5 and 6 ignore the tap.
        switch (info.getType()) {
            case 0:
                // Code 0 starts a fresh download through the shared manager.
                ActivityStackManager.getInstance().download(info);
                break;
            case 1:
                break;
            case 2:
                // 直接安装
                File downloadDir = new File(String.valueOf(FileUtil.getDirectory("Download")));
                File file = new File(downloadDir, info.getAPPNAME() + info.getAPPVERSION() + ".apk");
                // Install goes ahead only when the built path resolves inside the download folder;
                // otherwise the tap does nothing.
                if (!isInsideDirectory(downloadDir, file)) {
                    break;
                }
                Intent intentinstall = new Intent(Intent.ACTION_VIEW);
                // Started from the application context, which has no activity task, so NEW_TASK is
                // required.
                intentinstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A file: URI with the apk MIME type hands the file to the package installer.
                intentinstall.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                AppContext.context.startActivity(intentinstall);
                break;
            case 3:
                // Code 3 retries by requesting the download again.
                ActivityStackManager.getInstance().download(info);
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
        }
    }

    // 判断文件是否位于指定目录之内
    private boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Appending the separator stops prefix clashes: with base "/sdcard/Download",
            // "/sdcard/Download/Foo1.2.apk" passes while "/sdcard/Download2/x.apk" fails, and any
            // ".." segments are resolved by the canonical paths first.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, which skips the install.
            return false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the checked dot in step with the page; position indexes the dot group directly.
        pointGroup.getChildAt(position).performClick();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Invalidates the container on every scroll step so it redraws while pages move.
        if (pagerContainer != null)
            pagerContainer.postInvalidate();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        // The offer arrives as a Parcelable under "bInfo", the same key returnResult uses.
        info = bundle.getParcelable("bInfo");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps that ClickUtil reports as fast repeats are dropped, so one double tap cannot start
        // two actions.
        if (!ClickUtil.isFastClick())
            switch (v.getId()) {
                case R.id.activity_yydetails_down:
                    handleDownloadAction();
                    break;
                case R.id.title_left_btn:
                    returnResult();
                    break;
            }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yydetails);

        checkPageSafety();
        bindData();
        initPages();
        initPointers();
        // 注册接收器（在 onDestroy 中取消）
        registerPackageReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消注册接收器
        unregisterReceiver(packageReceiver);

        // Clears the manager's callback so no results are delivered to this activity after it is
        // destroyed.
        ActivityStackManager.getInstance().setDownloadCallback((XAppDownloadCallback) null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first sends the latest info as the result, then falls through to the default
            // key handling.
            returnResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume re-attaches this page as the download callback whenever it
        // returns to the foreground.
        ActivityStackManager.getInstance().setDownloadCallback(this);
    }

    @Override
    public void onXAppDownloadCallback(BeanYytjListInfo result) {
        // Same ID filter as updateInfo; the newer copy is stored before the views are refreshed
        // from it.
        if (info.getID().equals(result.getID())) {
            this.info = result;
            updateInfo(result);
        }
    }
}
