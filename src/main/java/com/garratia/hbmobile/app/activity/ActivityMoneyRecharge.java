/*
 * Shows a recharge page inside an embedded web view under a title bar. onCreate inflates the
 * layout. initViews then looks up the bar and the web view and configures the view.
 * loadRechargePage shows a progress indicator and loads a fixed HTTPS address.
 * RechargeWebViewClient hides that indicator when a page finishes or fails, and keeps every
 * followed link inside the same view. The title bar's left button closes the screen.
 */
package com.garratia.hbmobile.app.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.MyAddHeaderWebView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.LogUtil;

/**
 * 话费充值
 */
public class ActivityMoneyRecharge extends ActivityBase {

    private static String TAG = ActivityMoneyRecharge.class.getName();

    private TitleBar titleBar;

    private MyAddHeaderWebView webView;

    /**
     * Needs setContentView to have run, since both views are found by id. JavaScript, wide
     * viewport and overview mode are enabled before any page is loaded, so the first page gets
     * these settings.
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(StaticClassContent.titlecolor);
        webView = (MyAddHeaderWebView) findViewById(R.id.activity_moneyrecharge_webview);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new RechargeWebViewClient());

        titleBar.setleftClickListener(this);
    }

    /**
     * The progress bar is shown at the fixed value 70. It stays visible until onPageFinished or
     * onReceivedError hides it.
     */
    private void loadRechargePage() {
        titleBar.setProgressVisibale(true);
        titleBar.setProgress(70);
        webView.loadUrl("https://wap.operator.example/wap?service=page/touch.AliPayNoHead&listener=initPage&channelId=7");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks that ClickUtil reports as a fast double click are ignored.
        if (!ClickUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.title_left_btn:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyrecharge);
        initViews();
        // Runs after initViews because it uses the title bar, the web view and the client set
        // there.
        loadRechargePage();
    }

    class RechargeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
            paramWebView.loadUrl(paramString);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            titleBar.setProgressVisibale(false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            titleBar.setProgressVisibale(false);
            LogUtil.e(TAG, description);
        }
    }
}
