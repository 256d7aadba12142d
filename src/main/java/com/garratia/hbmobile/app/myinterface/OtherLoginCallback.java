/*
 * No-argument callback; ReciverJpush invokes it after clearing login state on an offLineMsg push.
 */
package com.garratia.hbmobile.app.myinterface;

public interface OtherLoginCallback {

	public void onOtherLoginCallback();

}
