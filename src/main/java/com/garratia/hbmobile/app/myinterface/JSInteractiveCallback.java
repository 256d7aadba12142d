/*
 * Actions that JSInteractiveClass forwards one-to-one from bridged JavaScript calls in a web page.
 */
package com.garratia.hbmobile.app.myinterface;

/**
 * JavaScript交互接口回调
 */
public interface JSInteractiveCallback {
	void jumpInside(String html);
	void changeTitle(String title);
	void loadUrl(String url);
	void luckyBet(String url);
	void sharedUrl(String title,String url);
	void sharedRedTime();
}
