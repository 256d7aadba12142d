/*
 * Single-method callback passing one boolean result, named isProve, to its implementer.
 */
package com.garratia.hbmobile.app.myinterface;

public interface KonwnSavemanageCallback {

	public void onKonwnSavemanageCallback(boolean isProve);

}
