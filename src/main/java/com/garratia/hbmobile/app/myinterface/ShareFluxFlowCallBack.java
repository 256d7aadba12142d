/*
 * Single-method callback delivering two integers, a share count and a fluxflow value.
 */
package com.garratia.hbmobile.app.myinterface;

public interface ShareFluxFlowCallBack {

	public void onShareInfo(int sharetimes, int fluxflow);

}
