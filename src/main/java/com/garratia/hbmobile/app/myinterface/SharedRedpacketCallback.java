/*
 * Single-method callback reporting one boolean, named isFirstToday, to its implementer.
 */
package com.garratia.hbmobile.app.myinterface;

public interface SharedRedpacketCallback {
	public void onSharedFirstToday(boolean isFirstToday);
}
