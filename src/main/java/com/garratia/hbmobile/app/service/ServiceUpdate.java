/*
 * Downloads an app update and then installs it. onStart reads updateurl and appversion from the
 * start intent, names the file hbnetwork<version>.apk and hands the download to ThreadManage as
 * "versionupdate", with itself as the callback. The download callbacks drive NotifyDownLoad: start
 * creates the notification, progress refreshes it at 5% steps, failure marks it failed, and finish
 * removes it. Finish also launches the package installer for the saved file, broadcasts
 * updatefinish and stops the service.
 */
package com.garratia.hbmobile.app.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.garratia.hbmobile.app.notify.NotifyDownLoad;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.myinterface.XDownLoadCallback;
import com.xxs.sdk.util.FileUtil;
import com.xxs.sdk.util.MathUtil;

import java.io.File;

public class ServiceUpdate extends Service implements XDownLoadCallback {

	private String updateurl;
	private String appversion;
	private String apkname;
	/**
	 * Last whole percent shown; it starts at -1 so the first 0% step still refreshes the
	 * notification.
	 */
	private int nowpercent = -1;
	private String apkFilePath;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Without an intent there are no extras to read, so this start is stopped at once.
		if (intent == null) {
			stopSelf(startId);
			return;
		}
		updateurl = intent.getExtras().getString("updateurl");
		appversion = intent.getExtras().getString("appversion");
		apkname = "hbnetwork" + appversion + ".apk";
		// Expected location of the downloaded file; installApk only proceeds when a file exists at
		// this path.
		apkFilePath = new File(FileUtil.creatRootLogFile("Download"), apkname).toString();
		ThreadManage.getMethod().doDownloadRequest("versionupdate", this, updateurl, apkname);
	}

	private void installApk() {
		File apkfile = new File(apkFilePath);
		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			startActivity(i);
		}
	}

	@Override
	public void onXDownLoadFinish(String methodName) {
		NotifyDownLoad.getMethod(this).finishNotification();
		installApk();
		Intent intent = new Intent(StaticClassContent.updatefinish);
		sendBroadcast(intent);
		stopSelf();
	}

	@Override
	public void onXDownLoadStart(String methodName) {
		NotifyDownLoad.getMethod(this).createDownNotification();
	}

	@Override
	public void onXDownLoadLoad(String methodName, long totallength, long nowlength) {
		// The long division runs before the rounding, so the result is already whole: 512 of 2048
		// bytes gives 51200/2048 = 25. A totallength of 0 would throw ArithmeticException.
		float percent = MathUtil.saveFloatPointMethod(nowlength * 100 / totallength, 1);
		// refresh the notification only on each new 5% step
		if ((int) percent % 5 == 0) {
			// Several progress calls can land on the same whole percent, so repeats of the last
			// step shown are skipped.
			if (nowpercent != (int) percent) {
				nowpercent = (int) percent;
				NotifyDownLoad.getMethod(this).updataNotifycation(percent);
			}
		}
	}

	@Override
	public void onXDownLoadCancle(String methodName) {

	}

	@Override
	public void onXDownLoadFailed(String methodName, Exception e) {
		NotifyDownLoad.getMethod(this).faileNotifycation();
		stopSelf();
	}

}
