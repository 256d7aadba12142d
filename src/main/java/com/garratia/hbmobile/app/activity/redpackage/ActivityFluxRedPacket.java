/*
 * Shows the user's flux red packet totals and leads to the three ways of sending one. On create it
 * binds the views, routes their clicks to this activity and asks the server for share income under
 * shareIncomKey. The reply fills the four sent and received counters and displays the sent pair.
 * Each send screen is started for a result with the session id and the counters, and a RESULT_OK
 * reply overwrites the counters and refreshes the display. The title bar progress indicator
 * follows the request callbacks, and the share-income request is cancelled by its key on destroy.
 */
package com.garratia.hbmobile.app.activity.redpackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.activity.webload.ActivityWebLoad;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.util.ToastManager;
import com.garratia.hbmobile.app.entity.EntityShareIncomInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.request.RequestManager;
import com.xxs.sdk.util.ClickUtil;

// 流量红包主页
public class ActivityFluxRedPacket extends ActivityBase {
        /**
         * Class name used as a prefix, so request keys built from it differ from keys built on
         * other screens.
         */
        private static String TAG = ActivityFluxRedPacket.class.getName();

        private TitleBar titleBar;
        private LinearLayout sharedLayout;
        private LinearLayout onePeopleLayout;
        private LinearLayout voiceLayout;

        private TextView redPacketText;
        private TextView cornText;

        /**
         * Counters for packets and coins sent and received. Only the sent pair is displayed, but
         * all four are passed to the send screens and read back from their results.
         */
        private int sendCorn;
        private int sendPackage;
        private int getCorn;
        private int getPackage;

        /**
         * 请求ShareIncome
         */
        private String shareIncomKey = TAG + "getshareincom";

        /**
         * Writes each number followed by the unit string. Coins go to cornText and packets to
         * redPacketText, so the argument order matters: showCount(3, 150) shows 3 packets and 150
         * coins.
         */
        private void showCount(int packageCount, int cornCount) {
                cornText.setText(cornCount + getString(R.string.unit_ge));
                redPacketText.setText(packageCount + getString(R.string.unit_ge));
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setThemeAndTint(R.color.repacket_back, true);
                readIntentExtras();
                setContentView(R.layout.activity_fluxredpacket);
                // Views must be bound here before requestShareIncome, because the request
                // callbacks use titleBar.
                checkPageSafety();
                requestShareIncome();
        }


        @Override
        protected void onDestroy() {
                super.onDestroy();
                // Cancels the share-income request by the same key it was issued under.
                RequestManager.getInstance().cancelRequest(shareIncomKey);
        }


        /**
         * Binds the title bar, the two count views and the three entry layouts, and sends every
         * click to this activity's onClick.
         */
        private void checkPageSafety() {
                titleBar = (TitleBar) findViewById(R.id.mytitlebar);
                titleBar.setTitleBackGround(getResources().getColor(R.color.repacket_back));
                redPacketText = (TextView) findViewById(R.id.activity_fluxredpacket_redpacket);
                cornText = (TextView) findViewById(R.id.activity_fluxredpacket_corn);
                sharedLayout = (LinearLayout) findViewById(R.id.activity_fluxredpacket_shared);
                onePeopleLayout = (LinearLayout) findViewById(R.id.activity_fluxredpacket_onepeople);
                voiceLayout = (LinearLayout) findViewById(R.id.activity_fluxredpacket_voice);


                titleBar.setleftClickListener(this);
                titleBar.setRightClickListener(this);
                sharedLayout.setOnClickListener(this);
                onePeopleLayout.setOnClickListener(this);
                voiceLayout.setOnClickListener(this);
        }

        /**
         * 请求ShareIncome
         */
        private void requestShareIncome() {
                // The key passed here comes back as the sender string that onRequestStart and
                // onRequestSucceeded compare to recognise this request.
                HttpRequestManager.getInstance().getShareIncome(sessionId, shareIncomKey, true, this);
        }


        @Override
        public void onRequestFailed(String sender, int requestCode, Exception errorObj) {
                super.onRequestFailed(sender, requestCode, errorObj);
                // On failure the progress bar is hidden and the exception message is shown as an
                // error toast.
                titleBar.setProgressVisibale(false);
                ToastManager.getInstance().showToast(errorObj.getMessage(), R.drawable.icon_error);
        }

        @Override
        public void onRequestSucceeded(String sender, String result) {
                super.onRequestSucceeded(sender, result);
                JSONObject job = JSONObject.parseObject(result);
                // Session codes are checked first. Code 342 reports an expired login and 343 a
                // login elsewhere, each through AppConfig.loginCallback, and handling then stops.
                // If no callback is set, handling falls through to the normal path below.
                if (job.getIntValue("code") == 342) {
                        if (AppConfig.loginCallback != null) {
                                AppConfig.loginCallback.onLoginOverdue(job.getString("info"));
                                return;
                        }
                } else if (job.getIntValue("code") == 343) {
                        if (AppConfig.loginCallback != null) {
                                AppConfig.loginCallback.onOtherLoginCallback(job.getString("info"));
                                return;
                        }
                }
                if (shareIncomKey.equals(sender)) {
                        titleBar.setProgressVisibale(false);
                        // A null entity shows the generic loading-failed toast, and a non-200 code
                        // shows the server's info text.
                        EntityShareIncomInfo entity = EntityShareIncomInfo.paramsJson(result);
                        if (entity != null) {
                                if (entity.getCode() == 200) {
                                        // On code 200 all four counters are replaced. For example,
                                        // shareNumber 2 and shareValue 40 display as 2 packets and
                                        // 40 coins.
                                        sendPackage = entity.getShareNumber();
                                        sendCorn = entity.getShareValue();
                                        getPackage = entity.getGetNumber();
                                        getCorn = entity.getGetValue();
                                        showCount(sendPackage, sendCorn);
                                } else {
                                        ToastManager.getInstance().showToast(entity.getInfo());
                                }
                        } else {
                                ToastManager.getInstance().showToast(getString(R.string.loadingfasle));
                        }
                }
        }

        @Override
        public void onRequestStart(String sender) {
                super.onRequestStart(sender);
                titleBar.setProgressVisibale(true);
                // Only the share-income request sets a fixed progress of 50; other senders just
                // make the bar visible.
                if (shareIncomKey.equals(sender)) {
                        titleBar.setProgress(50);
                }
        }

        @Override
        public void onRequestEnd(String sender) {
                super.onRequestEnd(sender);
                // The bar is hidden at the end of every request, whatever its sender.
                titleBar.setProgressVisibale(false);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // A send screen returning RESULT_OK carries all four counters back, and they
                // replace the local ones. Any other result code leaves the counters untouched.
                if (resultCode == RESULT_OK) {
                        sendPackage = data.getExtras().getInt("sendpackage");
                        sendCorn = data.getExtras().getInt("sendcorn");
                        getCorn = data.getExtras().getInt("getcorn");
                        getPackage = data.getExtras().getInt("getpackage");
                        showCount(sendPackage, sendCorn);
                }
        }

        @Override
        public void onClick(View v) {
                super.onClick(v);
                // Clicks for which ClickUtil.isFastClick returns true are ignored.
                if (!ClickUtil.isFastClick()) {

                        Intent intent = null;
                        switch (v.getId()) {
                                case R.id.title_left_btn:
                                        finish();
                                        break;
                                case R.id.title_right_btn:
                                        // The help page opens with type flowRedPackage and a
                                        // title, and no result is expected from it.
                                        intent = new Intent(ActivityFluxRedPacket.this, ActivityWebLoad.class);
                                        intent.putExtra("sid", sessionId);
                                        intent.putExtra("type", "flowRedPackage");
                                        intent.putExtra("title", getString(R.string.string_flux_redpacket));
                                        startActivity(intent);
                                        break;
                                case R.id.activity_fluxredpacket_shared:
                                        // Each of the three send screens receives the session id
                                        // and the current counters and is started with request
                                        // code 0. onActivityResult checks only for RESULT_OK, not
                                        // the request code.
                                        intent = new Intent(ActivityFluxRedPacket.this, ActivityFluxRedPacketShared.class);
                                        intent.putExtra("sid", sessionId);
                                        intent.putExtra("sendcorn", sendCorn);
                                        intent.putExtra("sendpackage", sendPackage);
                                        intent.putExtra("getcorn", getCorn);
                                        intent.putExtra("getpackage", getPackage);
                                        startActivityForResult(intent, 0);
                                        break;
                                case R.id.activity_fluxredpacket_onepeople:
                                        intent = new Intent(ActivityFluxRedPacket.this, ActivityFluxRedPacketOne.class);
                                        intent.putExtra("sid", sessionId);
                                        intent.putExtra("sendcorn", sendCorn);
                                        intent.putExtra("sendpackage", sendPackage);
                                        intent.putExtra("getcorn", getCorn);
                                        intent.putExtra("getpackage", getPackage);
                                        startActivityForResult(intent, 0);
                                        break;
                                case R.id.activity_fluxredpacket_voice:
                                        intent = new Intent(ActivityFluxRedPacket.this, ActivityFluxRedPacketVoice.class);
                                        intent.putExtra("sid", sessionId);
                                        intent.putExtra("sendcorn", sendCorn);
                                        intent.putExtra("sendpackage", sendPackage);
                                        intent.putExtra("getcorn", getCorn);
                                        intent.putExtra("getpackage", getPackage);
                                        startActivityForResult(intent, 0);
                                        break;
                                default:
                                        break;
                        }
                }
        }
}
