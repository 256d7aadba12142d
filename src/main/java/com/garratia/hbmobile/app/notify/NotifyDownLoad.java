/*
 * Shows download progress as an ongoing status-bar notification built from a custom RemoteViews
 * layout holding a title, a percent text and a progress bar. getMethod hands out one lazily
 * created instance whose notification id is drawn once at random, so every later call repaints the
 * same notification. createDownNotification must run first, because it builds the Notification
 * object that updataNotifycation, faileNotifycation and finishNotification all reuse; before that
 * the field is null. Tapping the notification opens ActivityMain.
 */
package com.garratia.hbmobile.app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityMain;
import com.xxs.sdk.app.AppContext;
import com.xxs.sdk.util.DateUtil;

import java.util.Random;

public class NotifyDownLoad {

	public static NotifyDownLoad notifyDownLoad;
	private Context mContext;
	private int mNotificationId;
	private Notification mNotification;
	private NotificationManager mNotificationManager;

	/**
	 * Lazy singleton: the Context from the first call is kept for the instance's whole life, and
	 * Context arguments on later calls are ignored.
	 */
	public static NotifyDownLoad getMethod(Context context) {
		if (notifyDownLoad == null) {
			notifyDownLoad = new NotifyDownLoad(context);
		}
		return notifyDownLoad;
	}

	public NotifyDownLoad(Context context) {
		this.mContext = context;
		Random r = new Random();
		// The id can be any int, negative included; all later notify and cancel calls must use
		// this same id to reach the same notification.
		this.mNotificationId = r.nextInt();
		this.mNotification = null;
		this.mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void createDownNotification() {
		this.mNotification = new Notification();
		this.mNotification.defaults = Notification.DEFAULT_ALL;
		this.mNotification.icon = R.drawable.anim_update_download_icon;
		this.mNotification.tickerText = this.mContext.getResources().getString(R.string.string_update_down);
		this.mNotification.when = DateUtil.getcurrentTimeMillis();
		// FLAG_ONGOING_EVENT stops the user from swiping the notification away while the download
		// runs.
		this.mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		Intent intent = new Intent(AppContext.mMainContext, ActivityMain.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendintent = PendingIntent.getActivity(this.mContext, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		this.mNotification.contentIntent = pendintent;
		RemoteViews remoteView = new RemoteViews(this.mContext.getPackageName(),
				R.layout.view_notifycation_download);
		this.mNotification.contentView = remoteView;
		this.mNotification.contentView.setTextViewText(R.id.view_notifycation_download_title,
				this.mContext.getString(R.string.string_update_loading));
		this.mNotification.contentView.setTextViewText(R.id.view_notifycation_download_percent, "0%");
		// Progress bar max is 100 and starts at 0, so the values passed later are read as
		// percentages.
		this.mNotification.contentView.setProgressBar(R.id.view_notifycation_download_progress, 100, 0, false);
		this.mNotificationManager.notify(this.mNotificationId, this.mNotification);
	}

	public void updataNotifycation(float downpercent) {
		// Progress refreshes use lights only, so the frequent updates don't replay the sound and
		// vibration of creation.
		this.mNotification.defaults = Notification.DEFAULT_LIGHTS;
		// The cast truncates: a downpercent of 42.7 puts the bar at 42 while the text below reads
		// 42.7%.
		this.mNotification.contentView.setProgressBar(R.id.view_notifycation_download_progress, 100, (int) downpercent,
				false);
		this.mNotification.contentView.setTextViewText(R.id.view_notifycation_download_percent, downpercent + "%");
		this.mNotificationManager.notify(this.mNotificationId, this.mNotification);
	}

	public void faileNotifycation() {
		this.mNotification.defaults = Notification.DEFAULT_ALL;
		this.mNotification.contentView.setTextViewText(R.id.view_notifycation_download_title,
				this.mContext.getString(R.string.string_update_faile));
		// FLAG_AUTO_CANCEL lets the failure notice disappear when tapped; the ongoing flag set at
		// creation stays set.
		this.mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		this.mNotificationManager.notify(this.mNotificationId, this.mNotification);
	}

	public void finishNotification() {
		this.mNotification.defaults = Notification.DEFAULT_ALL;
		// Removes the notification by the same random id it was posted under.
		this.mNotificationManager.cancel(this.mNotificationId);
	}

}
