package com.garratia.hbmobile.app.activity.webload;

import android.os.Bundle;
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
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.config.PreferenceKeys;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.view.MyAddHeaderWebView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.http.RequestManager;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DensityUtil;
import com.xxs.sdk.util.LogUtil;
import com.xxs.sdk.util.PreferenceUtil;
import com.xxs.sdk.util.ScreenUtil;
import com.xxs.sdk.util.TimeUtil;

import java.io.File;

/**
 * 加载网页页面
 *
 * 
 */
public class ActivityWebLoad extends ActivityBase {

	private static String TAG = ActivityWebLoad.class.getName();
	private static String fluxRechargeTag = TAG + "fluxrecharge";

	private TitleBar titleBar;
	/**
	 * 网页视图
	 */
	private MyAddHeaderWebView webView;

	private String title, type, url;

	final class BackChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {

			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {

			return super.onJsPrompt(view, url, message, message, result);
		}
	}

	class BackWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			titleBar.setProgressVisibale(false);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			titleBar.setProgressVisibale(false);
			LogUtil.log(TAG, description);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	private class BackKeyListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View view, int KeyCode, KeyEvent keyEvent) {
			boolean handled = false;
			if (KeyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				webView.goBack();
				handled = true;
			}
			return handled;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webload);
		initViews();
		loadPage();
	}

	private void deleteRecursively(File file) {
		for (final File child : file.listFiles())
			if (child.isDirectory()) {
				if (child.getName().contains("webview"))
					deleteRecursively(child);// 递归删除目录中的子目录下
			} else
				child.delete();
		file.delete();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		titleBar.setTitleBackGround(AppConfig.titleBackground);
		webView = (MyAddHeaderWebView) findViewById(R.id.activity_introduce_webview);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 设置支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		// 不保存用户名及密码
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache(true);
		webView.setWebViewClient(new BackWebViewClient());
		webView.setWebChromeClient(new BackChromeClient());
		webView.setOnKeyListener(new BackKeyListener());
		titleBar.setleftClickListener(this);
		titleBar.setTitle(title);

	}

	private void loadPage() {
		titleBar.setProgress(70);
		titleBar.setProgressVisibale(true);
		if ("xieyi".equals(type))
			webView.loadUrl("http://www.carrier.example/app/SPUInterface/desc/userprotocol.html");
		else if ("active".equals(type))
			webView.loadUrl(url);
		else if ("personanswer".equals(type))
			webView.loadUrl("http://wap.carrier.example/csp-magent-client/mclient/toCheckCodePage.action?typeId=01316");
		else if ("readonline".equals(type))
			webView.loadUrl(url);
		else if ("musicmore".equals(type))
			webView.loadUrl(url);
		else if ("downloadyy".equals(type))
			webView.loadUrl(url);
		else if ("lookonline".equals(type))
			webView.loadUrl(url);
		else if ("activeintroduce".equals(type))
			webView.loadUrl(url);
		else if ("fluxrecharge".equals(type)) {
			// 缓存的地址在25分钟内且属于当前用户时直接使用
			if ((TimeUtil.getCurrentTime() - (Long) PreferenceUtil.get(PreferenceKeys.FluxRecharge.FILE_NAME, PreferenceKeys.FluxRecharge.TIME, 0l)) / 60000 <= 25 &&
					PreferenceUtil.get(PreferenceKeys.FluxRecharge.FILE_NAME, PreferenceKeys.FluxRecharge.USER, "").equals(AppConfig.getCurrentUser()))
				webView.loadUrl((String) PreferenceUtil.get(PreferenceKeys.FluxRecharge.FILE_NAME, PreferenceKeys.FluxRecharge.URL, ""));
			else {
				String imei = DensityUtil.convert((String) PreferenceUtil.get(PreferenceKeys.Account.FILE_NAME, PreferenceKeys.Account.USER_ID, "tttttt"));
				LogUtil.log("sso/bindVerify", imei);
				HttpRequestManager.getInstance().bindVerify(AppConfig.getAccount(), "1", "channel_userid",
						imei, imei, fluxRechargeTag, true, this);
			}
		} else
			webView.loadUrl("http://www.carrier.example/app/SPUInterface/flowshare/getDesc?" +
					"imei=" + ScreenUtil.getImei() + "&sid=" + sessionId + "&type=" + type + "&version=" + ScreenUtil.getVersion());
	}

	@Override
	public void onRequestFailed(String tag, int statusCode, Exception error) {
		super.onRequestFailed(tag, statusCode, error);
		if (fluxRechargeTag.equals(tag))
			webView.loadUrl("http://wap.carrier.example/wap?service=page/ByteCoin.Flowfill&listener=initPage");
	}

	@Override
	public void onRequestSucceeded(String tag, String content) {
		super.onRequestSucceeded(tag, content);
		JSONObject jsonObject1 = JSONObject.parseObject(content);
		if (jsonObject1.getIntValue("code") == 342) {
			if (AppConfig.loginListener != null) {
				AppConfig.loginListener.onLoginOverdue(jsonObject1.getString("info"));
				return;
			}
		} else if (jsonObject1.getIntValue("code") == 343) {
			if (AppConfig.loginListener != null) {
				AppConfig.loginListener.onOtherLoginCallback(jsonObject1.getString("info"));
				return;
			}
		}
		JSONObject jsonObject = JSONObject.parseObject(content);
		titleBar.setProgress(70);
		if (jsonObject.getIntValue("code") == 200) {
			webView.loadUrl(jsonObject.getString("url"));
			PreferenceUtil.put(PreferenceKeys.FluxRecharge.FILE_NAME, PreferenceKeys.FluxRecharge.URL, jsonObject.getString("url"));
			PreferenceUtil.put(PreferenceKeys.FluxRecharge.FILE_NAME, PreferenceKeys.FluxRecharge.TIME, TimeUtil.getCurrentTime());
			PreferenceUtil.put(PreferenceKeys.FluxRecharge.FILE_NAME, PreferenceKeys.FluxRecharge.USER, AppConfig.getCurrentUser());
		} else
			webView.loadUrl(jsonObject.getString("loginUrl"));
	}

	@Override
	public void onRequestStart(String tag) {
		super.onRequestStart(tag);
		titleBar.setProgress(30);
	}

	@Override
	protected void readIntentExtras() {
		super.readIntentExtras();
		Bundle extras = getIntent().getExtras();
		title = extras.getString("title");
		type = extras.getString("type");
		if (extras.containsKey("url"))
			url = extras.getString("url");
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(ClickUtil.isFastDoubleClick())
			return;
		switch (view.getId()){
			case R.id.title_left_btn:
				if(webView.canGoBack())
					webView.goBack();
				else
					finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance().cancel(fluxRechargeTag);
		File cacheLocation  =  getCacheDir();
		if(cacheLocation!= null && cacheLocation.exists() && cacheLocation .isDirectory())
			deleteRecursively(cacheLocation);
		this.deleteDatabase("webview.db");
		this.deleteDatabase("webviewCache.db");
		this.deleteDatabase("webviewCookiesChromium.db");
	}
}
