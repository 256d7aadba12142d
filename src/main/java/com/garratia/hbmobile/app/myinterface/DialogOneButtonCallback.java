/*
 * One-method callback reporting a dialog button click with the dialog id and an untyped data
 * object.
 */
package com.garratia.hbmobile.app.myinterface;

public interface DialogOneButtonCallback {

	public void onDialogOneButtonClick(int dialogid, Object data);

}
