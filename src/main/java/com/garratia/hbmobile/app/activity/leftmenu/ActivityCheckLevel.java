/*
 * Shows the installed version name and asks the server about updates. A check runs as soon as the
 * page opens, and the title's right button runs it again. The manualCheck flag is true only from
 * onCreate until that first request finishes, and on that first response the page just shows the
 * update description. Later checks save the latest version, set or remove the new-version
 * preference, and show an update dialog or an up-to-date toast. A broadcast receiver for upgrade
 * state and result is registered in onCreate and unregistered in onDestroy.
 */
package com.garratia.hbmobile.app.activity.leftmenu;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.helper.DialogHelper;
import com.garratia.hbmobile.app.helper.ToastManager;
import com.garratia.hbmobile.app.entity.EntityUpgradeInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.config.PreferenceKeys;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.http.RequestManager;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.PreferenceUtil;
import com.xxs.sdk.util.ScreenUtil;

/*
 * 检查版本更新页面
 */
public class ActivityCheckLevel extends ActivityBase {

    private static String logTag = ActivityCheckLevel.class.getName();

    private TitleBar titleBar;
    private TextView nowVersionView;
    private ScrollView contentScroll;
    private TextView contentView;

    private String checkTag = logTag + "checklevel";

    /**
     * Holds the last parsed response; it is replaced on every successful request, and left as is
     * on a failed one.
     */
    EntityUpgradeInfo upgradeInfo;
    // 是否是进入页面时的首次检查，首次检查只显示更新内容
    private boolean manualCheck;

    /**
     * Set to true when a later check reports a forced upgrade; it is never reset within this
     * activity.
     */
    boolean forceUpdate;

    private void checkPageSafety() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(AppConfig.titleBackground);

        nowVersionView = (TextView) findViewById(R.id.activity_checklevel_nowversion);
        contentView = (TextView) findViewById(R.id.activity_checklevel_content);
        contentScroll = (ScrollView) findViewById(R.id.activity_checklevel_content_scroll);

        titleBar.setleftClickListener(this);
        titleBar.setRightClickListener(this);
        // The shown version comes from ScreenUtil.getVersionName(), not from the server.
        nowVersionView.setText(ScreenUtil.getVersionName());
    }

    /*
     * 请求检查版本 
     */
    private void requestCheckLevel() {
        HttpRequestManager.getInstance().checkVersion(checkTag, true, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before requestCheckLevel, so the first response takes the description-only path.
        manualCheck = true;

        setContentView(R.layout.activity_checklevel);
        checkPageSafety();
        registerReceivers();
        requestCheckLevel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().cancel(checkTag);
        // Pairs with the registration in onCreate; the receiver is registered for this activity's
        // whole life.
        unregisterReceiver(upgradeReceiver);
    }

    @Override
    public void onRequestFailed(String tag, int requestCode, Exception error) {
        super.onRequestFailed(tag, requestCode, error);
        // A failed first check also clears the flag, so the next check from the right button takes
        // the full path.
        manualCheck = false;
        titleBar.setProgressVisibale(false);
        ToastManager.getInstance().showToast(error.getMessage(), R.drawable.icon_error);
    }

    @Override
    public void onRequestSucceeded(String tag, String result) {
        super.onRequestSucceeded(tag, result);
        JSONObject jsonObject = JSONObject.parseObject(result);
        // Code 342 goes to onLoginOverdue and 343 to onOtherLoginCallback. Either one returns only
        // when a loginListener is registered; otherwise the response is parsed as an upgrade
        // result.
        if (jsonObject.getIntValue("code") == 342) {
            if (null != AppConfig.loginListener) {
                AppConfig.loginListener.onLoginOverdue(jsonObject.getString("info"));
                return;
            }
        } else if (jsonObject.getIntValue("code") == 343) {
            if (null != AppConfig.loginListener) {
                AppConfig.loginListener.onOtherLoginCallback(jsonObject.getString("info"));
                return;
            }
        }

        upgradeInfo = EntityUpgradeInfo.paramsJson(result);
        titleBar.setProgressVisibale(false);

        // On the first check, a null or non-200 result shows nothing and gives no toast.
        if (manualCheck) {
            if (upgradeInfo != null && upgradeInfo.getCode() == 200) {
                contentView.setText(upgradeInfo.getDesc());
                contentScroll.setVisibility(View.VISIBLE);
            }

            manualCheck = false;

        } else {
            if (upgradeInfo != null) {
                if (upgradeInfo.getCode() == 200) {
                    AppConfig.latestVersion = upgradeInfo.getVersion();
                    contentView.setText(upgradeInfo.getDesc());
                    contentScroll.setVisibility(View.VISIBLE);
                    // isupgrade 1 stores HAS_NEW_VERSION = true. Any other value removes the key
                    // and toasts that the app is up to date.
                    if (upgradeInfo.getIsupgrade() == 1) {
                        PreferenceUtil.put(PreferenceKeys.Keys.PREFERENCE_NAME, PreferenceKeys.Keys.HAS_NEW_VERSION, true);

                        // A forced update ("1") uses the ensure/close labels with type 10.
                        // Otherwise the dialog offers update-now/update-later with type 0. Both
                        // dialogs get the parsed upgradeInfo.
                        if ("1".equals(upgradeInfo.getIsforce())) {
                            forceUpdate = true;
                            DialogHelper.getInstance().showDialog(ActivityCheckLevel.this, sessionId, null, null, getString(R.string.string_updatedialog_title),
                                    "亲.发现新版本，需及时更新", ActivityCheckLevel.this.getString(R.string.ensure),
                                    ActivityCheckLevel.this.getString(R.string.close), 10, upgradeInfo, false);
                        } else {
                            DialogHelper.getInstance().showDialog(ActivityCheckLevel.this, sessionId, null, null, getString(R.string.string_updatedialog_title),
                                    "亲.是否需要更新版本" + upgradeInfo.getVersion() + "！", ActivityCheckLevel.this.getString(R.string.string_updatedialog_updatenow),
                                    ActivityCheckLevel.this.getString(R.string.string_updatedialog_updateafter), 0, upgradeInfo, false);
                        }
                    } else {
                        PreferenceUtil.remove(PreferenceKeys.Keys.PREFERENCE_NAME, PreferenceKeys.Keys.HAS_NEW_VERSION);
                        // 提示：已是最新版本
                        ToastManager.getInstance().showToast("已是最新版本", R.drawable.icon_ensure_small_pressed);
                    }

                } else {
                    ToastManager.getInstance().showToast(upgradeInfo.getInfo());
                    // A non-200 answer on a later check hides any description shown earlier.
                    contentScroll.setVisibility(View.GONE);
                }
            } else {// 查询失败
                ToastManager.getInstance().showToast(ActivityCheckLevel.this.getString(R.string.searchfalse));
            }
        }
    }

    @Override
    public void onRequestStart(String tag) {
        super.onRequestStart(tag);
        titleBar.setProgressVisibale(true);
        titleBar.setProgress(70);
    }

    @Override
    public void onRequestEnd(String tag) {
        super.onRequestEnd(tag);
        // Runs for every request, so manualCheck stays true only until the first request ends.
        manualCheck = false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (view.getId()) {
        case R.id.title_left_btn:
            this.finish();
            break;
        case R.id.title_right_btn:
            // The check is sent again, but because manualCheck is already false it takes the full
            // upgrade path.
            requestCheckLevel();
            break;
        }
    }

    private void registerReceivers() {
        // 注册软件升级的响应的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.upgradeStateAction);
        intentFilter.addAction(AppConfig.upgradeResultAction);
        registerReceiver(upgradeReceiver, intentFilter);
    }

    /** 广播处理 **/
    private BroadcastReceiver upgradeReceiver = new UpgradeReceiver(ActivityCheckLevel.this);
}
