package com.garratia.hbmobile.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garratia.hbmobile.app.staticclass.StaticClassShared;
import com.xxs.sdk.util.SharedUtil;

/**
 * Launcher: the guide on the first start (until the guide writes systemshared/isfirst false),
 * the login screen after that. The launching intent's extras are handed on; the guide needs a
 * Bundle even when there are none.
 */
public class ActivityLaunch extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isfirst = (Boolean) SharedUtil.readSharedMethod(StaticClassShared.SystemShared.SHARED_FILENAME,
				StaticClassShared.SystemShared.APP_ISFIRST, true);
		Intent intent = new Intent(this, isfirst ? ActivityGade.class : ActivityLogin.class);
		Bundle extras = getIntent().getExtras();
		intent.putExtras(extras == null ? new Bundle() : extras);
		startActivity(intent);
		finish();
	}
}
