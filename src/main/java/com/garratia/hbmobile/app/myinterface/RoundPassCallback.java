/*
 * Single callback handing a string passed from a page to its implementer.
 */
package com.garratia.hbmobile.app.myinterface;

/**
 * 接受页面传递来的数据
 */
public interface RoundPassCallback {
	void onRoundPassCallback(String str);
}
