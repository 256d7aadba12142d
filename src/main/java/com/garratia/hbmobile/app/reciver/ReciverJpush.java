/*
 * Handles JPush broadcasts. A custom message with content type offLineMsg signs a logged-in user
 * out: it clears the remembered-login flag, the stored password and chanceId, then calls
 * StaticClassContent.otherLoginCallback. Any other custom message is reposted as a local
 * notification that leads to ActivityMessageCenter. Opening a push notification starts
 * ActivityMessageCenter when logged in, otherwise ActivityLogin. Registration,
 * notification-received, rich-push and connection-change actions are matched but do nothing.
 */
package com.garratia.hbmobile.app.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityLogin;
import com.garratia.hbmobile.app.activity.ActivityMessageCenter;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.manage.NotifyManager;
import com.xxs.sdk.util.SharedUtil;

public class ReciverJpush extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String messahgetitle = bundle.getString(JPushInterface.EXTRA_TITLE);
			String messahgecontent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			// Bundle.getInt returns 0 when the key is absent, so the local notification may then
			// carry the id "0".
			int messageid = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			String notifactionType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
			if ("offLineMsg".equals(notifactionType)) {
				// Logout runs once: a second offLineMsg while already logged out changes nothing
				// and does not fire the callback again.
				if (StaticClassContent.getIsLogin()) {
					StaticClassContent.setIsLogin(false);
					SharedUtil.removeSharedMethod("userinfo", "isremenber");
					SharedUtil.removeSharedMethod("userinfo", "password");
					SharedUtil.writeSharedMethod("systemshared", "chanceId", "");
					// The callback is optional; with none registered the logout still happens
					// silently.
					if (StaticClassContent.otherLoginCallback != null)
						StaticClassContent.otherLoginCallback.onOtherLoginCallback();
				}
			} else {
				NotifyManager.getMethod().notifiMethod(R.drawable.ic_launcher, messahgetitle, messahgetitle,
						messahgecontent, ActivityMessageCenter.class, messageid + "", false);

			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			if (StaticClassContent.getIsLogin()) {
				Intent messageintent = new Intent(context, ActivityMessageCenter.class);
				// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's
				// non-activity Context; CLEAR_TOP reuses an existing instance in the task.
				messageintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(messageintent);
			} else {
				Intent messageintent = new Intent(context, ActivityLogin.class);
				messageintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(messageintent);
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
		} else {
		}
	}
}
