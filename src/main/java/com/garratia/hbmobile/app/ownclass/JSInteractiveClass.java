/*
 * Lets page scripts in a WebView call the app through @JavascriptInterface methods, each passing
 * its arguments straight to the JSInteractiveCallback given at construction.
 */
package com.garratia.hbmobile.app.ownclass;

import android.webkit.JavascriptInterface;

import com.garratia.hbmobile.app.myinterface.JSInteractiveCallback;

/**
 * JavaScript 交互类
 */
public class JSInteractiveClass {

	private JSInteractiveCallback jsInteractiveCallback;

	/**
	 * Must be non-null, since every bridge method dereferences it without a check.
	 */
	public JSInteractiveClass(JSInteractiveCallback jsInteractiveCallback) {
		this.jsInteractiveCallback = jsInteractiveCallback;
	}

	// 内部跳转
	@JavascriptInterface
	public void jumpInside(String html) {
		jsInteractiveCallback.jumpInside(html);
	}

	// 修改标题
	@JavascriptInterface
	public void changeTitle(String title) {
		jsInteractiveCallback.changeTitle(title);
	}

	// 回调地址
	@JavascriptInterface
	public void loadUrl(String url) {
		jsInteractiveCallback.loadUrl(url);
	}

	// 抽奖结果传递
	@JavascriptInterface
	public void luckyBet(String url) {
		jsInteractiveCallback.luckyBet(url);
	}

	// js触发的分享页面
	@JavascriptInterface
	public void sharedUrl(String title, String url) {
		System.out.println("--------------");
		jsInteractiveCallback.sharedUrl(title,url);
	}

	// js触发的分享
	@JavascriptInterface
	public void sharedRedTime() {
		jsInteractiveCallback.sharedRedTime();
	}

}
