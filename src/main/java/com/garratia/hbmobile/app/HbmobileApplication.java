package com.garratia.hbmobile.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garratia.hbmobile.app.manager.ManagerFloatWindow;
import com.garratia.hbmobile.app.service.ServiceTimeMonitor;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.app.AppContext;
import com.xxs.sdk.manage.ServiceManager;
import com.xxs.sdk.util.SharedUtil;

/**
 * The app's Application: the SDK's AppContext holds the application Context (mMainContext) from
 * here on. It starts the usage monitor and marks the screen as locked when the screen goes off,
 * so that ActivityBase asks for the gesture on the way back. The float ball shows while
 * systemshared/isallowfloatball allows it (ActivityFluxRemind's switch).
 */
public class HbmobileApplication extends AppContext {

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				StaticClassContent.isscreenlock = true;
			}
		}, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		ServiceManager.getMethod().startServiceMethod(new ServiceTimeMonitor());
		if ((Boolean) SharedUtil.readSharedMethod("systemshared", "isallowfloatball", true))
			ManagerFloatWindow.getMethod().creatWindowView();
	}
}
