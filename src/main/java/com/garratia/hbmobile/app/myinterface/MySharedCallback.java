/*
 * Single-method callback passing an integer retry count to its implementer.
 */
package com.garratia.hbmobile.app.myinterface;

public interface MySharedCallback {

	public void onMySharedCallback(int retrycount);
}
