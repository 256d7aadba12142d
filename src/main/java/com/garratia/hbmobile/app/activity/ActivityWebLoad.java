/*
 * Shows a web page in a WebView under a title bar, picking the address from the "type" intent
 * extra. For the "fluxrecharge" type, the address comes either from a shared-preference cache or
 * from an HTTP request, whose success and failure callbacks then load the page. getBundleMethod
 * fills title, type and url. initViews reads title, so those fields must be filled before onCreate
 * calls it; loadPage then starts the load. The title-bar progress shows 30 when a request starts
 * and 70 when a load begins, and is hidden when the page finishes or fails. onDestroy cancels the
 * recharge request and wipes the cache directory and the WebView database files.
 */
package com.garratia.hbmobile.app.activity;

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
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.staticclass.StaticClassShared;
import com.garratia.hbmobile.app.view.MyAddHeaderWebView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DateUtil;
import com.xxs.sdk.util.InfoUtil;
import com.xxs.sdk.util.LogUtil;
import com.xxs.sdk.util.SharedUtil;
import com.xxs.sdk.util.TransformUtil;

import java.io.File;

/**
 * 加载网页页面
 *
 * 
 */
public class ActivityWebLoad extends ActivityBase {

	/**
	 * TAG also prefixes fluxRechargeTag, which marks the recharge request in the HTTP callbacks
	 * and when it is removed in onDestroy.
	 */
	private static String TAG = ActivityWebLoad.class.getName();
	private static String fluxRechargeTag = TAG + "fluxrecharge";

	private TitleBar titleBar;
	/**
	 * 网页视图
	 */
	private MyAddHeaderWebView webView;

	/**
	 * Set by getBundleMethod; url stays null unless the intent carries a "url" extra, and only the
	 * types that load url use it.
	 */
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

	/**
	 * Ties page loading back to the title bar's progress indicator.
	 */
	class BackWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			titleBar.setProgressVisibale(false);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			titleBar.setProgressVisibale(false);
			LogUtil.e(TAG, description);
		}

		/**
		 * Loads every link the page follows inside this same WebView, and returns true so the link
		 * is not handed off anywhere else.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * While the WebView has history, both the down and up back-key events are consumed, but only
	 * the down event navigates, so one press goes back exactly one page. With no history it
	 * returns false, and the activity handles back normally.
	 */
	private class BackKeyListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View view, int KeyCode, KeyEvent keyEvent) {
			boolean handled = false;
			if (KeyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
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

	/**
	 * Deletes the plain files directly inside the directory but descends only into subdirectories
	 * whose name contains "webview"; other subdirectories are left in place before the directory
	 * itself is deleted.
	 */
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
		titleBar.setTitleBackGround(StaticClassContent.titlecolor);
		webView = (MyAddHeaderWebView) findViewById(R.id.activity_introduce_webview);
		// With no cache, cleared history, cleared form data and a cleared cache, every opening of
		// the page starts without earlier state.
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
		// The left title button is handled in onClick.
		titleBar.setleftClickListener(this);
		titleBar.setTitle(title);

	}

	/**
	 * Shows progress at 70 before any load. Depending on type, it loads a fixed address, the url
	 * extra, or goes through the fluxrecharge branch. Any other type builds a description address
	 * with the device id, sid, type and version name as query parameters.
	 */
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
			if ((DateUtil.getcurrentTimeMillis() - (Long) SharedUtil.readSharedMethod(StaticClassShared.FluxRecharge.FILENAME, StaticClassShared.FluxRecharge.RECHARGE_TIME, 0l)) / 60000 <= 25 &&
					SharedUtil.readSharedMethod(StaticClassShared.FluxRecharge.FILENAME, StaticClassShared.FluxRecharge.PHONEN_UMBER, "").equals(StaticClassContent.getPhoneNumber()))
				webView.loadUrl((String) SharedUtil.readSharedMethod(StaticClassShared.FluxRecharge.FILENAME, StaticClassShared.FluxRecharge.RECHARGE_URL, ""));
			else {
				// Reached when the cached entry is older than 25 whole minutes, or belongs to
				// another phone number, or was never written. Elapsed milliseconds are
				// integer-divided by 60000, so 1,559,999 ms gives 25 and the cache is reused,
				// while 1,560,000 ms gives 26 and a fresh request is made. An unwritten time
				// defaults to 0, so the elapsed time is huge. The stored user name is hex-decoded
				// and passed as two of the request arguments.
				String imei = TransformUtil.decodeHexToString((String) SharedUtil.readSharedMethod(StaticClassShared.UserInfo.SHARED_FILENAME, StaticClassShared.UserInfo.USERNAME, ""));
				LogUtil.e("sso/bindVerify", imei);
				// The result arrives at succedExecuteHttp or failExecuteHttp with fluxRechargeTag,
				// since this activity is passed as the listener.
				HttpClintClass.getMethod().getFluxRechargeMethod(sid, "1", "channel_userid",
						imei, imei, fluxRechargeTag, true, this);
			}
		} else
			webView.loadUrl("http://www.carrier.example/app/SPUInterface/flowshare/getDesc?" +
					"imei=" + InfoUtil.getDeviceId() + "&sid=" + sid + "&type=" + type + "&version=" + InfoUtil.getVersionName());
	}

	/**
	 * Only a failed recharge request loads the fallback page; other tags get just the base
	 * handling.
	 */
	@Override
	public void failExecuteHttp(String tag, int statusCode, Exception error) {
		super.failExecuteHttp(tag, statusCode, error);
		if (fluxRechargeTag.equals(tag))
			webView.loadUrl("http://wap.carrier.example/wap?service=page/ByteCoin.Flowfill&listener=initPage");
	}

	/**
	 * When code is 342 or 343 and otherLoginCallback is set, the callback runs and nothing is
	 * loaded; otherwise handling falls through. Code 200 loads "url" and stores it with the
	 * current time and phone number, which forms the cache that loadPage checks. Any other code
	 * loads "loginUrl" without caching it.
	 */
	@Override
	public void succedExecuteHttp(String tag, String content) {
		super.succedExecuteHttp(tag, content);
		JSONObject jsonObject1 = JSONObject.parseObject(content);
		if (jsonObject1.getIntValue("code") == 342) {
			if (StaticClassContent.otherLoginCallback != null) {
				StaticClassContent.otherLoginCallback.onOtherLoginCallback();
				return;
			}
		} else if (jsonObject1.getIntValue("code") == 343) {
			if (StaticClassContent.otherLoginCallback != null) {
				StaticClassContent.otherLoginCallback.onOtherLoginCallback();
				return;
			}
		}
		JSONObject jsonObject = JSONObject.parseObject(content);
		titleBar.setProgress(70);
		if (jsonObject.getIntValue("code") == 200) {
			webView.loadUrl(jsonObject.getString("url"));
			SharedUtil.writeSharedMethod(StaticClassShared.FluxRecharge.FILENAME, StaticClassShared.FluxRecharge.RECHARGE_URL, jsonObject.getString("url"));
			SharedUtil.writeSharedMethod(StaticClassShared.FluxRecharge.FILENAME, StaticClassShared.FluxRecharge.RECHARGE_TIME, DateUtil.getcurrentTimeMillis());
			SharedUtil.writeSharedMethod(StaticClassShared.FluxRecharge.FILENAME, StaticClassShared.FluxRecharge.PHONEN_UMBER, StaticClassContent.getPhoneNumber());
		} else
			webView.loadUrl(jsonObject.getString("loginUrl"));
	}

	/**
	 * Progress goes to 30 when a request starts and to 70 once its response is handled.
	 */
	@Override
	public void preExecuteHttp(String tag) {
		super.preExecuteHttp(tag);
		titleBar.setProgress(30);
	}

	/**
	 * The extras bundle must exist, and title and type are read from it unconditionally.
	 */
	@Override
	protected void getBundleMethod() {
		super.getBundleMethod();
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

	/**
	 * Removes the pending recharge request by its tag, then deletes the cache directory contents
	 * and the three WebView database files.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThreadManage.getMethod().removeHttpThread(fluxRechargeTag);
		File cacheLocation  =  getCacheDir();
		if(cacheLocation!= null && cacheLocation.exists() && cacheLocation .isDirectory())
			deleteRecursively(cacheLocation);
		this.deleteDatabase("webview.db");
		this.deleteDatabase("webviewCache.db");
		this.deleteDatabase("webviewCookiesChromium.db");
	}
}
