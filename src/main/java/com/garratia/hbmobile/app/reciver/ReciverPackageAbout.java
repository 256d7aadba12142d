/*
 * Starts ServiceTimeMonitor through ServiceManager for every broadcast it receives, without
 * looking at the intent's action.
 */
package com.garratia.hbmobile.app.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garratia.hbmobile.app.service.ServiceTimeMonitor;
import com.xxs.sdk.manage.ServiceManager;

public class ReciverPackageAbout extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ServiceManager.getMethod().startServiceMethod(new ServiceTimeMonitor());
	}
}
