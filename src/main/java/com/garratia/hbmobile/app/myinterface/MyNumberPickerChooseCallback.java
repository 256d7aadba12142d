/*
 * Single-method callback handing its implementer one int, named oldPick, when a pick is reported.
 */
package com.garratia.hbmobile.app.myinterface;

public interface MyNumberPickerChooseCallback {

	public void onNumberPickerChoose(int oldPick);

}
