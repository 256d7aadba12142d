package com.garratia.hbmobile.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the web-page screens (ActivityWebLoad, ActivityMoneyRecharge). The screens set
 * it up through the plain WebView API; it adds nothing of its own.
 */
public class MyAddHeaderWebView extends WebView {

	public MyAddHeaderWebView(Context context) {
		super(context);
	}

	public MyAddHeaderWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAddHeaderWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
