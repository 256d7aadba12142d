/*
 * Single-method callback delivering a type, a code, a message string and an fid string.
 */
package com.garratia.hbmobile.app.myinterface;

public interface GuessAwserCallback {
	public void onGuessCallBack(int type, int code, String msg, String fid);

}
