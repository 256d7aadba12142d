/*
 * Shows the installed version name and asks the server for upgrade info, once automatically in
 * onCreate and again each time the title bar's right button is tapped. Results come back through
 * the HTTP callbacks inherited from ActivityBase, all keyed by checkId. The isfirst flag splits
 * the two cases: the first response only fills in the release notes, while later responses may
 * open an update dialog or a toast. A broadcast receiver, registered in onCreate and unregistered
 * in onDestroy, shows an install dialog when a download finishes, but only after a forced update
 * was offered here.
 */
package com.garratia.hbmobile.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.entity.EntityUpgradeInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.InfoUtil;

public class ActivityCheckLevel extends ActivityBase {
	private static String LOG_TAG = ActivityCheckLevel.class.getName();
	private TitleBar mTitllebar;
	private TextView versionnow, versioncontent;
	private String checkId = LOG_TAG + "checklevel";
	/**
	 * isfirst stays true until the first success, failure or cancel callback arrives;
	 * iffouceupdate becomes true only when the server marks an available upgrade as forced.
	 */
	private boolean isfirst, iffouceupdate;
	private ScrollView scrollcontent;

	/**
	 * Reacts only to the updatefinish action, and only when a forced update was offered in this
	 * activity, so a finished optional download shows nothing here.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (StaticClassContent.updatefinish.equals(action)) {
				if (iffouceupdate) {
					ManagerDialog.getMethod().showTwoButtonDialog(mContext,
							sid,
							null,
							null,
							"下载完成",
							"更新下载已经完成请及时安装",
							getString(R.string.install),
							getString(R.string.exit), 16, null, false);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the first request starts so that its response is handled by the quiet branch
		// in succedExecuteHttp.
		isfirst = true;
		setContentView(R.layout.activity_checklevel);
		findViewMethod();
		addActionMethod();
		checkLevelMethod();
	}

	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);

		versionnow = (TextView) findViewById(R.id.activity_checklevel_nowversion);
		versioncontent = (TextView) findViewById(R.id.activity_checklevel_content);
		scrollcontent = (ScrollView) findViewById(R.id.activity_checklevel_content_scroll);

		mTitllebar.setleftClickListener(this);
		mTitllebar.setRightClickListener(this);

		versionnow.setText(InfoUtil.getVersionName());
	}

	private void checkLevelMethod() {
		// The same checkId is passed to removeHttpThread in onDestroy, which ties this request to
		// that cleanup.
		HttpClintClass.getMethod().getUpgradeMethod(sid, checkId, true, this);
	}

	private void addActionMethod() {
		IntentFilter updateinfilter = new IntentFilter();
		updateinfilter.addAction(StaticClassContent.updatefinish);
		registerReceiver(myBroadcastReceiver, updateinfilter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			// If the first response has not arrived yet, isfirst is still true, so whichever
			// response comes back first is handled in the quiet branch.
			checkLevelMethod();
			break;
		}
	}

	@Override
	public void preExecuteHttp(String threadId) {
		super.preExecuteHttp(threadId);
		mTitllebar.setProgressVisibale(true);
		// Always a fixed value of 70; the bar is hidden again on success or failure.
		mTitllebar.setProgress(70);
	}

	@Override
	public void succedExecuteHttp(String threadId, final String result) {
		super.succedExecuteHttp(threadId, result);
		EntityUpgradeInfo eInfo = EntityUpgradeInfo.paramsJson(result);
		mTitllebar.setProgressVisibale(false);
		// The quiet first pass only shows the description when code is 200; a null parse or any
		// other code leaves the view as it is and shows no message.
		if (isfirst) {
			if (eInfo != null) {
				if (eInfo.getCode() == 200) {
					versioncontent.setText(eInfo.getDesc());
					scrollcontent.setVisibility(View.VISIBLE);
				}
			}
			isfirst = false;
		} else {
			if (eInfo != null) {
				if (eInfo.getCode() == 200) {
					// Kept in a shared static field so other code can read the offered version.
					StaticClassContent.updateversion = eInfo.getVersion();
					versioncontent.setText(eInfo.getDesc());
					scrollcontent.setVisibility(View.VISIBLE);
					// Only isupgrade == 1 offers an update; isforce is compared as the string "1".
					// The forced dialog uses type 10 with a close button, while the optional one
					// uses type 0.
					if (eInfo.getIsupgrade() == 1) {
						if ("1".equals(eInfo.getIsforce())) {
							iffouceupdate = true;
							ManagerDialog
									.getMethod()
									.showTwoButtonDialog(
											this,
											sid,
											null,
											null,
											getString(R.string.string_updatedialog_title),
											"亲.发现新版本，需及时更新",
											getString(R.string.ensure),
											getString(R.string.close), 10,
											eInfo, false);
						} else {
							ManagerDialog
									.getMethod()
									.showTwoButtonDialog(
											this,
											sid,
											null,
											null,
											getString(R.string.string_updatedialog_title),
											"亲.是否需要更新版本" + eInfo.getVersion()
													+ "！",
											getString(R.string.string_updatedialog_updatenow),
											getString(R.string.string_updatedialog_updateafter),
											0, eInfo, false);
						}
					} else {
						ManagerToast.getMethod().showToastMethod("已是最新版本",
								R.drawable.icon_ensure_small_pressed);
					}
				} else {
					// A server error code shows the server's info text and hides any earlier
					// release notes.
					ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
					scrollcontent.setVisibility(View.GONE);
				}
			} else {
				// Reached when the result could not be parsed into an EntityUpgradeInfo.
				ManagerToast.getMethod().showToastMethod(
						getString(R.string.searchfalse));
			}
		}

	}

	@Override
	public void cancleExecuteHttp(String threadId) {
		super.cancleExecuteHttp(threadId);
		// A cancelled first request also ends the quiet phase, so the next response is handled as
		// a user check.
		isfirst = false;
	}

	@Override
	public void failExecuteHttp(String threadId, int code,
			Exception e) {
		super.failExecuteHttp(threadId, code, e);
		// A failed first request still clears isfirst, so the next manual check can open dialogs.
		isfirst = false;
		mTitllebar.setProgressVisibale(false);
		ManagerToast.getMethod().showToastMethod(e.getMessage(),
				R.drawable.icon_error);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThreadManage.getMethod().removeHttpThread(checkId);
		// Pairs with registerReceiver in addActionMethod, which runs once per onCreate.
		unregisterReceiver(myBroadcastReceiver);
	}

}
