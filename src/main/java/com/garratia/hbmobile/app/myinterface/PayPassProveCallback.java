/*
 * Single-method callback reporting a result as a type, a numeric code and a message.
 */
package com.garratia.hbmobile.app.myinterface;

public interface PayPassProveCallback {

	public void onPayPassProveCallback(int type, int code, String msg);

}
