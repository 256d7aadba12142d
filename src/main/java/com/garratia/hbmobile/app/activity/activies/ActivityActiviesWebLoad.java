/*
 * Shows one activity's web page: the url, rules url and title come from intent extras read in
 * readIntentExtras and are used by setupWebView and loadPage during onCreate. JavaScript, DOM
 * storage and an application cache under files/webcache are switched on. A JSInteractiveClass
 * bridge is registered as "JSInteractive", and its callbacks (title change, in-app jumps, page
 * loads, the lucky bet picker and sharing) mostly reply to the page by posting runnables to the
 * WebView. Before each load checkPageSafety wipes the WebView databases and cache folders, and
 * onDestroy clears the cache directory and databases again.
 */
package com.garratia.hbmobile.app.activity.activies;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.fluxwallet.ActivityFluxDetailed;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.activity.main.ActivityFluxPackage;
import com.garratia.hbmobile.app.activity.webload.ActivityWebLoad;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.dialog.AppDialog;
import com.garratia.hbmobile.app.manager.DialogHelper;
import com.garratia.hbmobile.app.myinterface.JSInteractiveCallback;
import com.garratia.hbmobile.app.myinterface.MyNumberPickerChooseCallback;
import com.garratia.hbmobile.app.myinterface.SharedRedpacketCallback;
import com.garratia.hbmobile.app.ownclass.JSInteractiveClass;
import com.garratia.hbmobile.app.view.MyAddHeaderWebView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.LogUtil;

import java.io.File;

/**
 * 公用网页加载的方法==>用于活动=>规则
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class ActivityActiviesWebLoad extends ActivityBase implements JSInteractiveCallback, MyNumberPickerChooseCallback, SharedRedpacketCallback {
    // 通过这个 TAG 值可以找到所在类
    private static String TAG = ActivityActiviesWebLoad.class.getName();

    private static final String LOG_TAG = ActivityActiviesWebLoad.class.getSimpleName();

    private TitleBar titleBar;

    // 传值数据
    private String url; // 要加载的地址
    private String introduceUrl; // 规则地址
    private String title; // 标题 (可选参数)

    MyAddHeaderWebView webView; // 显示网页的控件

    // Filled by luckyBet and indexed by onNumberPickerChoose, so a pick is only valid after the
    // page has called luckyBet.
    private int[] luckyBets; // 记录竞猜的若干选项

    // 删除目录下的文件，只递归进入名称含 webview 的子目录
    private void clearWebViewDirectory(File webviewDirectory) {
        // Deletes plain files at each level but only recurses into subdirectories whose name
        // contains "webview", so other subfolders are kept. Because File.delete fails on a
        // non-empty directory, the final delete removes the folder only when nothing was kept.
        File[] files = webviewDirectory.listFiles();
        for (File child : files) {
            if (child.isDirectory()) {
                if (child.getName().contains("webview")) {
                    clearWebViewDirectory(child);
                }
            } else {
                child.delete();
            }
        }
        webviewDirectory.delete();
    }

    /**
     * 设置webview
     */
    @SuppressWarnings("deprecation")
    private void setupWebView() {

        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(AppConfig.titleBarColor);

        webView = (MyAddHeaderWebView) findViewById(R.id.activity_introduce_webview);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 默认
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 设置webview持久化
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The same path is wiped by checkPageSafety, so the two places must keep using the same
        // folder.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
        Log.i(LOG_TAG, "cacheDirPath=" + cacheDirPath);
        // 设置数据库缓存路径
        webView.getSettings().setDatabasePath(cacheDirPath);
        // 设置Application caches缓存目录
        webView.getSettings().setAppCachePath(cacheDirPath);
        // 开启Application Cache功能
        webView.getSettings().setAppCacheEnabled(true);

        // Page events go to CustomWebViewClient, JavaScript dialogs to CustomWebChromeClient and
        // key presses to BackKeyListener.
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setOnKeyListener(new BackKeyListener());

        titleBar.setleftClickListener(this);
        titleBar.setRightClickListener(this);
        titleBar.setTitle("" + title);

        // The right button type depends only on whether a rules url was passed in the extras.
        if (!ClickUtil.isEmpty(introduceUrl)) {
            titleBar.setRightButtonType(4);
        } else {
            titleBar.setRightButtonType(2);

        }
    }

    private void loadPage() {
        // The bar shows a fixed 70 progress value until onPageFinished or onReceivedError hides
        // it.
        titleBar.setProgress(70);
        titleBar.setProgressVisibale(true);

        // The bridge is added before loadUrl so the first page already sees it, and the stored
        // data is wiped before the load starts.
        webView.addJavascriptInterface(new JSInteractiveClass(this), "JSInteractive");
        checkPageSafety();
        LogUtil.info("webView_url", url);
        webView.loadUrl(url);
    }

    class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            titleBar.setProgressVisibale(false);

            serviceHelper.dismissLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on each page start and dismissed by onPageFinished or onReceivedError.
            serviceHelper.show();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            titleBar.setProgressVisibale(false);

            serviceHelper.dismissLoading();
            LogUtil.info(TAG, description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links whose host matches the host of the extras url, compared ignoring case, stay in
            // this WebView. Any other link, or one with no host on either side, goes to an
            // external viewer. Both branches return true so the WebView does not load the link a
            // second time, and a missing handler is only logged.
            String host = Uri.parse(url).getHost();
            String pageUrl = ActivityActiviesWebLoad.this.url;
            if (host != null && pageUrl != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
                view.loadUrl(url);
                return true;
            }
            // 其他站点交给外部浏览器打开
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                LogUtil.info(TAG, "no activity for " + url);
            }
            return true;
        }
    }

    final class CustomWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, message, result);
        }
    }

    /**
     * 删除，我们app产生的本地webview数据库
     */
    public void deleteRecursively(File directory) {
        // Depth-first: each directory is emptied before its own delete, because File.delete cannot
        // remove a non-empty directory.
        LogUtil.debug(LOG_TAG, "delete file path=" + directory.getAbsolutePath());

        if (directory.exists()) {
            if (directory.isFile()) {
                directory.delete();
            } else if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            directory.delete();

        } else {
            LogUtil.info(LOG_TAG, "delete file no exists " + directory.getAbsolutePath());
        }

    }

    /**
     * 改变标题
     */
    @Override
    public void changeTitle(String newTitle) {
        titleBar.setTitle(newTitle);
    }

    /**
     * 读取启动参数
     */
    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();

        // Each field is overwritten only when its key is present, so a missing key keeps the
        // current value.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("title")) {
                title = extras.getString("title");
            }
            if (extras.containsKey("url")) {
                url = extras.getString("url");
            }
            if (extras.containsKey("urlintroduce")) {
                introduceUrl = extras.getString("urlintroduce");
            }
        }
    }

    public void checkPageSafety() {
        try {
            // Both databases are removed by name from the app's own database folder, and any
            // exception is only printed.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 应用程序缓存文件夹的路径
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");
        LogUtil.info(LOG_TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());
        // 删除缓存文件夹中的webviewCache
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        LogUtil.info(LOG_TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
        // Both folders are removed only when they exist.
        if (webviewCacheDir.exists()) {
            deleteRecursively(webviewCacheDir);
        }
        if (appCacheDir.exists()) {
            deleteRecursively(appCacheDir);
        }
    }

    @Override
    public void jumpInside(String index) {
        // 1:跳转 我的-流量钱包-流量明细 2:跳转 更多优惠流量
        if ("1".equals(index)) {
            startActivity(new Intent(this, ActivityFluxDetailed.class));
        } else if ("2".equals(index)) { // fluxpackage
            startActivity(new Intent(this, ActivityFluxPackage.class));
        }
    }

    @Override
    public void loadUrl(String url) {
        // JavaScript interface calls arrive off the UI thread, and posting to the view runs the
        // work on the UI thread, where the WebView must be used.
        webView.post(new LoadUrlRunnable(this, url));
    }

    @Override
    public void luckyBet(String luckyBetCount) {
        if (!ClickUtil.isEmpty(luckyBetCount)) {
            // For example, "10,20,50" gives three picker labels, each the number followed by the
            // unit and coin strings, and luckyBets [10, 20, 50]. Every item must be a whole
            // number, or Integer.valueOf throws. The picker's chosen index maps back into
            // luckyBets.
            String[] countString = luckyBetCount.split(",");
            String[] countStringTemp = new String[countString.length];

            luckyBets = new int[countString.length];
            for (int i = 0; i < countString.length; i++) {
                countStringTemp[i] = countString[i] + getString(R.string.unit_ge) + getString(R.string.fluxmoney);
                luckyBets[i] = Integer.valueOf(countString[i]);
            }
            DialogHelper.getInstance().showNumberPicker(this, countStringTemp, this, 0, getString(R.string.choseluckybet));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickUtil.isFastClick()) {// 检测重复点击
            return;
        }
        switch (v.getId()) {
            case R.id.title_left_btn:
                // The title back button steps back through web history first and closes the screen
                // only when there is no history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.title_right_btn:
                // 打开图文介绍界面/规则界面
                Intent intent = new Intent(this, ActivityWebLoad.class);
                intent.putExtra("sid", sessionId);
                intent.putExtra("phonenumber", phoneNumber);
                intent.putExtra("type", "activeintroduce");
                intent.putExtra("title", title);
                intent.putExtra("url", introduceUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activeswebload);

        setupWebView();
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the cache directory with the webview-only
        // recursion, then deletes three WebView database files by name.
        File file = getCacheDir();
        if (file != null && file.exists() && file.isDirectory()) {
            clearWebViewDirectory(file);
        }

        // 删除WebView 本地的webview.db 数据库
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        deleteDatabase("webviewCookiesChromium.db");
    }

    @Override
    public void onNumberPickerChoose(int number) {
        // If the stored balance is below the chosen bet, a recharge tip is shown. Otherwise a
        // confirmation dialog is shown, and one listener handles both of its buttons.
        if (AppConfig.flowBalance < luckyBets[number]) {
            // 流量币不足，提示充值
            DialogHelper.getInstance().showRechargeTip(this);
        } else {
            // 参与活动
            AppDialog dialog = new AppDialog(this);
            FlowCoinClickListener flowCoinClickListener = new FlowCoinClickListener(luckyBets[number], dialog);
            dialog.setPositiveListener(flowCoinClickListener);
            dialog.setNegativeListener(flowCoinClickListener);

            dialog.showMessage("幸运头彩", "亲，" + "确认消耗" + luckyBets[number] + "个流量币参与幸运头彩活动！", null,
                    "确定", "取消", true, false);
        }

    }

    class FlowCoinClickListener implements View.OnClickListener {
        private int flowCount;
        AppDialog dialog;

        public FlowCoinClickListener(int luckyBet, AppDialog dialog) {
            this.flowCount = luckyBet;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Only the confirm button deducts the bet from the locally stored balance and sends
            // {"flowcount": n} to the page. Any button press then closes the dialog.
            switch (v.getId()) {
                case R.id.dialog_twobutton_button01:
                    AppConfig.flowBalance -= flowCount;
                    JSONObject json = new JSONObject();
                    json.put("flowcount", flowCount);
                    String jsonString = json.toString();
                    webView.post(new ClickResultRunnable(this, jsonString));
                    break;
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private class BackKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // While there is history, the back key is consumed for both key events, but goBack
            // runs only on ACTION_DOWN so one press steps back a single page. With no history it
            // returns false and the activity handles back as usual.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                }
                return true;
            }
            return false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume so that share results are delivered to this screen.
        DialogHelper.getInstance().setSharedRedpacketCallback((SharedRedpacketCallback) this);
    }

    @Override
    public void sharedUrl(String shareUrl, String title) {
        LogUtil.info("sharedUrl", "url:" + shareUrl);
        DialogHelper.getInstance().showSharedUrlDialog(this, 8, shareUrl, title, "分享活动");
    }

    @Override
    public void sharedRedTime() {
        DialogHelper.getInstance().showSharedDialog(this, 0, sessionId, phoneNumber, getString(R.string.shared_type00_title));
    }

    @Override
    public void onSharedFirstToday(boolean isGetChance, String shareUrl) {
        LogUtil.info("onSharedFirstToday", "url:" + shareUrl);
        // 分享成功回调
        JSONObject jsonResult = new JSONObject();
        // The page receives "1" or "0" under isgetchance, not a boolean.
        jsonResult.put("isgetchance", isGetChance ? "1" : "0");
        String jsonString = jsonResult.toString();
        webView.post(new SharedResultRunnable(this, jsonString));
    }
}
