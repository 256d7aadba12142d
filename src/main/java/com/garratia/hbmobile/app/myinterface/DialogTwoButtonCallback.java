/*
 * Callback with separate methods for two dialog buttons, each getting the dialog id and untyped
 * data.
 */
package com.garratia.hbmobile.app.myinterface;

public interface DialogTwoButtonCallback {

	public void onDialogTwoButtonClick01(int dialogid, Object data);

	public void onDialogTwoButtonClick02(int dialogid, Object data);

}
