/*
 * Shows the user's number, brand, join date, time on the network, points and balance by running
 * three server queries and filling the views from their replies. requestData starts the queries,
 * each under its own tag. The request callbacks route each reply by that tag to the matching
 * views, or write failure text into them. Per-tag completion flags drive the title bar progress.
 * When the user leaves by the back key or the title back button, the shown balance and total
 * points go back to the caller as a result, but only if both loaded.
 */
package com.garratia.hbmobile.app.activity.leftmenu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.entity.EntityIntegralInfo;
import com.garratia.hbmobile.app.entity.EntityLeaveMoneyInfo;
import com.garratia.hbmobile.app.entity.EntityUserStatusInfo;
import com.garratia.hbmobile.app.net.HttpRequestManager;
import com.garratia.hbmobile.app.tools.ToastManager;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.request.RequestManager;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DateUtil;
import com.xxs.sdk.util.NumberUtil;

public class ActivityOwnMessage extends ActivityBase {
    /** -----------implement callback-------------------------------------- **/

    private static String className = ActivityOwnMessage.class.getName();
    /**
     * Each tag is this class name plus a fixed suffix, so the three differ. The same string is
     * passed to HttpRequestManager, matched in every callback to choose the views to update, and
     * used in onDestroy to cancel.
     */
    private String userStatusTag = className + "queruserstus";
    private String integralTag = className + "querintegral";
    private String leaveMoneyTag = className + "getleavemoney";

    /**
     * Per-tag completion flags read by updateProgress. They start false, are cleared when a
     * request starts, and are set when it ends, succeeds or fails.
     */
    private boolean integralDone;
    private boolean leaveMoneyDone;
    private boolean userStatusDone;

    /**
     * Sets the flag for the matching tag, then always recomputes the progress bar. An unknown tag
     * changes no flag but still refreshes the bar.
     */
    private void markRequestDone(String tag, boolean isDone) {
        if (integralTag.equals(tag)) {
            integralDone = isDone;
        } else if (leaveMoneyTag.equals(tag)) {
            leaveMoneyDone = isDone;
        } else if (userStatusTag.equals(tag)) {
            userStatusDone = isDone;
        }
        updateProgress();
    }

    /**
     * Writes failure text into this tag's views and marks the tag done so the bar can hide. It
     * then toasts the exception message with the error icon.
     */
    @Override
    public void onRequestFailed(String requestTag, int errorCode, Exception exception) {
        super.onRequestFailed(requestTag, errorCode, exception);
        // 加载失败
        showLoadingFailed(requestTag);
        markRequestDone(requestTag, true);
        ToastManager.getInstance().showWithIcon(exception.getMessage(), R.drawable.icon_error);
    }

    @Override
    public void onRequestSucceeded(String requestTag, String result) {
        super.onRequestSucceeded(requestTag, result);
        // Marking the tag done first lets the progress bar update even when the login checks below
        // return early.
        markRequestDone(requestTag, true);
        JSONObject json = JSONObject.parseObject(result);
        // Code 342 goes to onLoginOverdue and 343 to onOtherLoginCallback, each with the info
        // text, and both return before any view is touched. When AppConfig.loginCallback is null,
        // either code falls through to the normal per-tag parsing.
        if (342 == json.getIntValue("code")) {
            if (AppConfig.loginCallback != null) {
                AppConfig.loginCallback.onLoginOverdue(json.getString("info"));
                return;
            }
        } else if (343 == json.getIntValue("code") && null != AppConfig.loginCallback) {
            AppConfig.loginCallback.onOtherLoginCallback(json.getString("info"));
            return;
        }
        // Every branch below follows one pattern. A null entity shows failure text and the
        // searchfalse toast. A code other than 200 shows failure text and toasts retmsg, or info
        // when retmsg is empty.
        if (integralTag.equals(requestTag)) {
            EntityIntegralInfo entityIntegralInfo = EntityIntegralInfo.paramsJson(result);
            if (entityIntegralInfo != null) {
                if (entityIntegralInfo.getCode() == 200) {
                    // The brand letter E, G or M picks the label string. Any other value leaves
                    // the brand view unchanged.
                    if ("E".equals(entityIntegralInfo.getSBRAND())) {
                        brandPhoneNumberView.setText(getString(R.string.e_10086_type));
                    } else if ("G".equals(entityIntegralInfo.getSBRAND())) {
                        brandPhoneNumberView.setText(getString(R.string.g_10086_type));
                    } else if ("M".equals(entityIntegralInfo.getSBRAND())) {
                        brandPhoneNumberView.setText(getString(R.string.m_10086_type));
                    }
                    integralLastMonthView.setText(
                            entityIntegralInfo.getLLEFTSCORE());
                    integralTotalView.setText(entityIntegralInfo.getCURLASTSCORESTR());
                } else {
                    showLoadingFailed(requestTag);
                    if (!TextUtils.isEmpty(entityIntegralInfo.getRetmsg())) {
                        ToastManager.getInstance().show(entityIntegralInfo.getRetmsg());
                    } else {
                        ToastManager.getInstance().show(
                                entityIntegralInfo.getInfo());
                    }
                }
            } else {
                showLoadingFailed(requestTag);
                ToastManager.getInstance().show(getString(R.string.searchfalse));
            }
        } else if (userStatusTag.equals(requestTag)) {
            EntityUserStatusInfo entityUserStatusInfo = EntityUserStatusInfo.paramsJson(result);
            if (entityUserStatusInfo != null) {
                if (entityUserStatusInfo.getCode() == 200) {
                    phoneNumberNowView.setText(entityUserStatusInfo.getACCNBR());
                    dateInNetView.setText(entityUserStatusInfo.getCREATDATE());
                    // 入网时长
                    String lengthTime = DateUtil.monthsUntilNow(entityUserStatusInfo.getCREATDATE().trim());
                    timeLengthInNetView.setText(lengthTime + getString(R.string.unit_ge) + getString(R.string.unit_yue));

                } else {

                    showLoadingFailed(requestTag);
                    if (!TextUtils.isEmpty(entityUserStatusInfo.getRetmsg())) {
                        ToastManager.getInstance().show(entityUserStatusInfo.getRetmsg());
                    } else {
                        ToastManager.getInstance().show(
                                entityUserStatusInfo.getInfo());
                    }
                }
            } else {
                showLoadingFailed(requestTag);
                ToastManager.getInstance().show(getString(R.string.searchfalse));
            }

        } else if (leaveMoneyTag.equals(requestTag)) {
            EntityLeaveMoneyInfo entityLeaveMoneyInfo = EntityLeaveMoneyInfo.paramsJson(result);
            if (entityLeaveMoneyInfo != null) {
                // Both amounts are parsed as integer cents, divided by 100f and formatted to two
                // decimals with unit_yuan appended. For example, "1234" becomes 1234 / 100f =
                // 12.34, shown as 12.34 followed by that unit.
                if (entityLeaveMoneyInfo.getCode() == 200) {
                    // 金额以分为单位，转换为元
                    String balance = NumberUtil.format(Integer.valueOf(entityLeaveMoneyInfo.getLeft()).intValue() / 100f, 2)
                            + getString(R.string.unit_yuan);
                    // The current view takes getLeft and the month view takes getBalance.
                    // finishWithResult later reads this current view back as the balance it
                    // returns.
                    leftMoneyNowView.setText(balance);
                    String left = NumberUtil.format(Integer.valueOf(entityLeaveMoneyInfo.getBalance()).intValue() / 100f, 2)
                            + getString(R.string.unit_yuan);
                    leftMoneyMonthView.setText(left);
                } else {

                    showLoadingFailed(requestTag);
                    if (!TextUtils.isEmpty(entityLeaveMoneyInfo.getRetmsg())) {
                        ToastManager.getInstance().show(entityLeaveMoneyInfo.getRetmsg());
                    } else {
                        ToastManager.getInstance().show(
                                entityLeaveMoneyInfo.getInfo());
                    }
                }
            } else {
                showLoadingFailed(requestTag);
                ToastManager.getInstance().show(getString(R.string.searchfalse));
            }
        }
    }

    /**
     * Puts the loadingfasle string into every view the tag owns. finishWithResult treats that
     * exact text as having no value, so a failed query keeps its figure out of the result.
     */
    private void showLoadingFailed(String requestTag) {
        if (integralTag.equals(requestTag)) {
            brandPhoneNumberView.setText(getString(R.string.loadingfasle));
            integralLastMonthView.setText(getString(R.string.loadingfasle));
            integralTotalView.setText(getString(R.string.loadingfasle));
        } else if (leaveMoneyTag.equals(requestTag)) {
            leftMoneyNowView.setText(getString(R.string.loadingfasle));
            leftMoneyMonthView.setText(getString(R.string.loadingfasle));
        } else if (userStatusTag.equals(requestTag)) {
            phoneNumberNowView.setText(getString(R.string.loadingfasle));
            dateInNetView.setText(getString(R.string.loadingfasle));
            timeLengthInNetView.setText(getString(R.string.loadingfasle));
        }
    }

    @Override
    public void onRequestStart(String requestTag) {
        super.onRequestStart(requestTag);
        // Clearing the flag keeps the progress bar visible until this request reports back.
        markRequestDone(requestTag, false);
        // 启动加载
    }

    @Override
    public void onRequestEnd(String requestTag) {
        super.onRequestEnd(requestTag);
        // The tag is marked done when a request ends; a failure has already shown its text.
        markRequestDone(requestTag, true);
        // 停止加载
    }

    /** -----------UI-------------------------------------- **/

    private TitleBar titleBar;
    private TextView phoneNumberNowView;
    // 品牌
    private TextView brandPhoneNumberView;
    // 入网日期
    private TextView dateInNetView;
    // 入网时长
    private TextView timeLengthInNetView;
    /**
     * Current balance; finishWithResult reads its text for the balance extra.
     */
    private TextView leftMoneyNowView;
    private TextView leftMoneyMonthView;
    /**
     * Shows LLEFTSCORE from the points query.
     */
    private TextView integralLastMonthView;
    // 总积分
    private TextView integralTotalView;

    /**
     * Binds every view, colours the title bar and sets its back listener. It must run after
     * setContentView and before requestData, because the request callbacks write to these views
     * and to titleBar.
     */
    private void checkPageSafety() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(AppConfig.themeColor);
        phoneNumberNowView = (TextView) findViewById(R.id.activity_ownmessage_phonenumber_now);
        // 品牌
        brandPhoneNumberView = (TextView) findViewById(R.id.activity_ownmessage_brand_phonenumber);
        // 入网日期
        dateInNetView = (TextView) findViewById(R.id.activity_ownmessage_date_innet);
        // 入网时长
        timeLengthInNetView = (TextView) findViewById(R.id.activity_ownmessage_timelength_innet);
        leftMoneyNowView = (TextView) findViewById(R.id.activity_ownmessage_leftmoney_now);
        leftMoneyMonthView = (TextView) findViewById(R.id.activity_ownmessage_leftmoney_month);
        integralLastMonthView = (TextView) findViewById(R.id.activity_ownmessage_integral_lastmonth);
        // 总积分
        integralTotalView = (TextView) findViewById(R.id.activity_ownmessage_integral_totle);
        titleBar.setleftClickListener(this);
    }

    /**
     * Starts the three queries with the same sessionId, each under its own tag. Completion is
     * tracked per tag, so no order among the replies is assumed.
     */
    private void requestData() {
        // 加载用户信息
        HttpRequestManager.getInstance().queryUserStatus(sessionId, userStatusTag, true, this);
        // 加载积分信息
        HttpRequestManager.getInstance().queryIntegral(sessionId, integralTag, true, this);
        // 加载余额
        HttpRequestManager.getInstance().queryLeaveMoney(sessionId, "0", leaveMoneyTag, true, this);
    }

    /**
     * 更新进度条
     */

    private void updateProgress() {
        // The bar hides only once all three flags are true. Otherwise it shows at a fixed value of
        // 70, not at a share based on how many requests are done.
        if (integralDone && leaveMoneyDone && userStatusDone) {
            titleBar.setProgressVisibale(false);
        } else {
            titleBar.setProgressVisibale(true);
            titleBar.setProgress(70);
        }
    }

    /** -----------logic-------------------------------------- **/

    private void finishWithResult() {
        // A result is set only when neither the total points view nor the current balance view
        // holds the loading or loadingfasle text. Otherwise the activity finishes with no result
        // set.
        String leftMoney = leftMoneyNowView.getText().toString();
        String leftScore = integralTotalView.getText().toString();
        if (!leftScore.equals(getString(R.string.loading)) && !leftScore.equals(getString(R.string.loadingfasle))) {
            if (!leftMoney.equals(getString(R.string.loading)) && !leftMoney.equals(getString(R.string.loadingfasle))) {
                // The balance extra drops only the final character of the view text. So the
                // unit_yuan suffix added in onRequestSucceeded must be one character long for the
                // extra to be a bare amount. The points text is passed as shown.
                Intent intent = new Intent();
                // 去掉末尾的单位
                intent.putExtra("balance", leftMoney.substring(0, leftMoney.length() - 1));
                intent.putExtra("integral", leftScore);
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    /** -----------override-------------------------------------- **/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the result, and the event is still passed on to
        // super.onKeyDown afterwards.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finishWithResult();
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks that ClickUtil.isFastClick flags are dropped. The title back button ends the
        // screen the same way the back key does.
        if (ClickUtil.isFastClick())
            return;
        switch (view.getId()) {
        case R.id.title_left_btn:
            finishWithResult();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ownmessage);
        checkPageSafety();
        requestData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request under each of the three tags through RequestManager.
        RequestManager.getInstance().cancel(integralTag);
        RequestManager.getInstance().cancel(leaveMoneyTag);
        RequestManager.getInstance().cancel(userStatusTag);
    }

}
