/*
 * Five-method listener, each method delivering one user field such as balance, points or photo.
 */
package com.garratia.hbmobile.app.myinterface;

public interface OnSetUserInfoListener {

	public void onSaveIsKonwn(boolean isSaveKonwn);

	public void onUserBalance(float balance);

	public void onUserIntegral(int points);

	public void onUserPhotourl(String photo);

	public void onUserNewlevel(boolean isNewFlow);

}
