/*
 * Lets the user send a flux coin red packet to one phone number. It shows the sent totals and, on
 * the send tap, checks the amount, the recipient and the balance. It then looks for a locally
 * stored pay lock. With none it shows a tip dialog. Otherwise it asks the server to check the pay
 * lock, and on code 200 it opens a PayDialog. The dialog hands the password to
 * onPayPassProveCallback, which sends the packet; a 200 reply adds one packet and the amount to
 * the sent totals and lowers the cached coin balance. The title back button, the back key and a
 * rightward fling all go through returnResult, so the caller gets the updated counters.
 */
package com.garratia.hbmobile.app.activity.redpackage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.activity.webload.ActivityWebLoad;
import com.garratia.hbmobile.app.data.LockSettings;
import com.garratia.hbmobile.app.dialog.PayDialog;
import com.garratia.hbmobile.app.dialog.RedPacketTipDialog;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.util.DialogHelper;
import com.garratia.hbmobile.app.util.ToastManager;
import com.garratia.hbmobile.app.entity.EntityShareIncomInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.myinterface.PayPassProveCallback;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DensityUtil;
import com.xxs.sdk.util.KeyboardUtil;

/**
 * Implements PayPassProveCallback so that PayDialog can pass the entered password back to this
 * activity.
 */
public class ActivityFluxRedPacketOne extends ActivityBase implements PayPassProveCallback {
        private static String TAG = ActivityFluxRedPacketOne.class.getName();

        private TitleBar titleBar;
        private TextView redPacketText;
        private TextView cornText;
        private EditText phoneInput;
        EditText amountInput;
        private TextView sendButton;

        private int sendCorn;
        private int sendPackage;
        private int getCorn;
        private int getPackage;

        /**
         * 请求ShareIncome
         */
        private String shareIncomKey = TAG + "getshareincom";
        /**
         * Request keys prefixed with the class name. onRequestSucceeded picks its branch by
         * comparing the sender to these.
         */
        private String checkPaySlockKey = TAG + "ispaysslock";
        private String sendOneKey = TAG + "sendone";
        private String action;
        /**
         * Recipient number supplied by the caller. When it is set and is not the user's own
         * number, it is locked into the phone field.
         */
        private String presetPhone;
        /**
         * Sent with the red packet unless presetPhone equals the logged-in number, in which case
         * null is sent instead.
         */
        private String presetId;
        /**
         * Kept as a field so the send reply can dismiss the dialog or update its remaining
         * attempts.
         */
        PayDialog payDialog;


        /**
         * Coins go to cornText and packets to redPacketText; showCount(3, 150) shows 3 packets and
         * 150 coins, each followed by the unit string.
         */
        private void showCount(int packageCount, int cornCount) {
                cornText.setText(cornCount + getString(R.string.unit_ge));
                redPacketText.setText(packageCount + getString(R.string.unit_ge));
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setThemeAndTint(R.color.repacket_back, true);
                setContentView(R.layout.activity_fluxredpacket_one);
                checkPageSafety();
                requestShareIncome();
        }


        @Override
        protected void onDestroy() {
                super.onDestroy();
        }


        private void checkPageSafety() {
                titleBar = (TitleBar) findViewById(R.id.mytitlebar);
                titleBar.setTitleBackGround(getResources().getColor(R.color.repacket_back));
                redPacketText = (TextView) findViewById(R.id.activity_fluxredpacket_one_redpacket);
                cornText = (TextView) findViewById(R.id.activity_fluxredpacket_one_corn);
                amountInput = (EditText) findViewById(R.id.activity_fluxredpacket_one_input);
                phoneInput = (EditText) findViewById(R.id.activity_fluxredpacket_one_inputphone);
                sendButton = (TextView) findViewById(R.id.activity_fluxredpacket_one_bagredpacket);

                // Shows the counters held at this point, which are zero unless set from the intent
                // extras, until the share-income reply replaces them.
                showCount(sendPackage, sendCorn);

                titleBar.setleftClickListener(this);
                titleBar.setRightClickListener(this);
                sendButton.setOnClickListener(this);

                // The field is filled and made non-editable only when presetPhone is non-empty and
                // differs from AppConfig.getLoginPhone(); otherwise the user types the recipient.
                if (!TextUtils.isEmpty(presetPhone) && !AppConfig.getLoginPhone().equals(presetPhone)) {
                        phoneInput.setText(presetPhone);
                        phoneInput.setClickable(false);
                        phoneInput.setFocusable(false);
                }

                amountInput.addTextChangedListener(new InputWatcher(this));

        }

        /**
         * 请求ShareIncome
         */
        private void requestShareIncome() {
                HttpRequestManager.getInstance().getShareIncome(sessionId, shareIncomKey, true, this);
        }

        /**
         * Always reports RESULT_OK with all four counters and then finishes, so the calling screen
         * refreshes its counts even when nothing was sent.
         */
        private void returnResult() {
                Intent intent = new Intent();
                intent.putExtra("sendpackage", sendPackage);
                intent.putExtra("sendcorn", sendCorn);
                intent.putExtra("getcorn", getCorn);
                intent.putExtra("getpackage", getPackage);
                setResult(RESULT_OK, intent);
                finish();
        }


        @Override
        public void onRequestFailed(String sender, int requestCode, Exception errorObj) {
                super.onRequestFailed(sender, requestCode, errorObj);
                // Failures of any of the three requests end here and show the exception message as
                // an error toast.
                ToastManager.getInstance().showToast(errorObj.getMessage(), R.drawable.icon_error);
        }

        @Override
        public void onRequestSucceeded(String sender, String result) {
                super.onRequestSucceeded(sender, result);
                JSONObject job = JSONObject.parseObject(result);
                // Session codes come first. Code 342 (expired login) and 343 (login elsewhere) go
                // to AppConfig.loginCallback and stop; if no callback is set, handling continues
                // below.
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
                // Pay-lock check reply. Code 200 opens a PayDialog whose prompt names the trimmed
                // amount, with mode 2 and this activity as the callback. Code 501 shows tip 0, and
                // any other code shows the server's info.
                if (checkPaySlockKey.equals(sender)) {
                        loadingHelper.dismiss();
                        JSONObject jobj = JSONObject.parseObject(result);
                        if (jobj.getIntValue("code") == 200) {
                                payDialog = new PayDialog(ActivityFluxRedPacketOne.this);
                                payDialog.show("您将消耗" + amountInput.getText().toString().trim() + "个流量币封红包", ActivityFluxRedPacketOne.this, 2, null);
                        } else if (jobj.getIntValue("code") == 501) {
                                new RedPacketTipDialog(ActivityFluxRedPacketOne.this).showTip(0);
                        } else {
                                ToastManager.getInstance().showToast(jobj.getString("info"), R.drawable.icon_error);
                        }

                } else if (sendOneKey.equals(sender)) {
                        loadingHelper.dismiss();
                        JSONObject jobj = JSONObject.parseObject(result);
                        if (jobj.getIntValue("code") == 200) {
                                if (payDialog != null) {
                                        payDialog.dismiss();
                                }
                                // On success one more packet is counted and the amount is added to
                                // the coins sent. For example, totals of 2 and 100 with an amount
                                // of 30 become 3 and 130. The cached balance then drops by the
                                // same amount with spaces removed, so a balance of 200 becomes
                                // 170.
                                sendPackage = sendPackage + 1;
                                sendCorn = Integer.valueOf(amountInput.getText().toString()) + sendCorn;
                                showCount(sendPackage, sendCorn);
                                AppConfig.fluxCoinBalance = AppConfig.fluxCoinBalance - Integer.valueOf(amountInput.getText().toString().replace(" ", ""));

                                ToastManager.getInstance().showToast(getString(R.string.string_shareone_fluxpacket_succed), R.drawable.icon_succed);
                        } else if (jobj.getIntValue("code") == 333) {
                                // Code 333 means the server rejected the recipient number; the pay
                                // dialog stays open.
                                ToastManager.getInstance().showToast("请输入有效湖北移动手机号", R.drawable.icon_error);
                        } else if (job.getIntValue("code") == 501 || job.getIntValue("code") == 500) {
                                if (payDialog != null) {
                                        payDialog.dismiss();
                                }
                                if (job.getIntValue("code") == 501) {
                                        new RedPacketTipDialog(ActivityFluxRedPacketOne.this).showTip(0);
                                } else {
                                        ToastManager.getInstance().showToast(jobj.getString("info"), R.drawable.icon_error);
                                }
                        } else if (jobj.getIntValue("code") == 502) {
                                //code502 输错密码
                                if (payDialog != null) {
                                        // Wrong password: the dialog stays open and is given the
                                        // number of attempts left from leftVerifyTime.
                                        payDialog.setLeftVerifyTime(jobj.getIntValue("leftVerifyTime"));
                                }
                        } else {
                                ToastManager.getInstance().showToast(jobj.getString("info"), R.drawable.icon_error);
                        }
                } else if (shareIncomKey.equals(sender)) {
                        // Share-income reply. Code 200 replaces all four counters and redraws
                        // them, a non-200 code shows the server's info, and a null entity shows
                        // the generic loading-failed toast.
                        loadingHelper.dismiss();
                        titleBar.setProgressVisibale(false);
                        EntityShareIncomInfo entity = EntityShareIncomInfo.paramsJson(result);
                        if (entity != null) {
                                if (entity.getCode() == 200) {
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
                // Pay-lock and send requests show the loading helper, labelled with the sender.
                // The share-income request is passed in with this same key string and skips it.
                if (shareIncomKey != sender) {
                        loadingHelper.show(sender);
                }
        }

        @Override
        public void onRequestEnd(String sender) {
                super.onRequestEnd(sender);
        }

        /**
         * Each extra is read only when its key is present, so a missing key leaves the field at
         * its default of 0 or null. The counters come from the calling screen, and getPhone and
         * getID preset a recipient.
         */
        @Override
        protected void readIntentExtras() {
                super.readIntentExtras();
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                        if (bundle.containsKey("sendpackage")) {
                                sendPackage = bundle.getInt("sendpackage");
                        }
                        if (bundle.containsKey("sendcorn")) {
                                sendCorn = bundle.getInt("sendcorn");
                        }
                        if (bundle.containsKey("getpackage")) {
                                getPackage = getIntent().getExtras().getInt("getpackage");
                        }
                        if (bundle.containsKey("getcorn")) {
                                getCorn = getIntent().getExtras().getInt("getcorn");
                        }
                        if (bundle.containsKey("action")) {
                                action = bundle.getString("action");
                        }
                        if (bundle.containsKey("getPhone")) {
                                presetPhone = bundle.getString("getPhone");
                        }
                        if (bundle.containsKey("getID")) {
                                presetId = bundle.getString("getID");
                        }

                }
        }

        @Override
        public void onClick(View v) {
                super.onClick(v);
                if (!ClickUtil.isFastClick()) {
                        Intent intent = null;
                        switch (v.getId()) {
                                case R.id.title_left_btn:
                                        returnResult();
                                        break;
                                case R.id.title_right_btn:
                                        intent = new Intent(ActivityFluxRedPacketOne.this, ActivityWebLoad.class);
                                        intent.putExtra("sid", sessionId);
                                        intent.putExtra("type", "flowRedPackage");
                                        intent.putExtra("title", getString(R.string.string_flux_redpacket));
                                        startActivity(intent);
                                        break;
                                case R.id.activity_fluxredpacket_one_bagredpacket:
                                        // Checks run in order, and the first failure shows its
                                        // toast and stops: amount present, phone present, phone
                                        // format valid, amount above zero, recipient not the
                                        // logged-in number, and then balance sufficient.
                                        if (TextUtils.isEmpty(amountInput.getText().toString().trim())) {
                                                ToastManager.getInstance().showToast("请输入流量红包", R.drawable.icon_error);
                                                break;
                                        }
                                        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                                                ToastManager.getInstance().showToast(getString(R.string.error_please_input_hbmobile), R.drawable.icon_error);
                                                break;
                                        }
                                        if (!ClickUtil.isPhoneNumber(phoneInput.getText().toString().trim())) {
                                                ToastManager.getInstance().showToast(getString(R.string.error_login_phonetype_wrong), R.drawable.icon_error);
                                                break;
                                        }
                                        if (Integer.valueOf(amountInput.getText().toString().trim()) <= 0) {
                                                ToastManager.getInstance().showToast("流量币必须大于0", R.drawable.icon_error);
                                                break;
                                        }

                                        if (phoneInput.getText().toString().trim().equals(AppConfig.getLoginPhone())) {
                                                ToastManager.getInstance().showToast("不能发红包给自己", R.drawable.icon_error);
                                                break;
                                        }

                                        // The amount is compared as a double against the cached
                                        // balance. A balance of 20 with an amount of 50 opens the
                                        // shortfall dialog, and nothing is sent.
                                        if (AppConfig.fluxCoinBalance < Double.valueOf(amountInput.getText().toString().replaceAll(" ", ""))) {
                                                DialogHelper.getInstance().showBalanceShortDialog(ActivityFluxRedPacketOne.this);
                                                break;
                                        }
                                        // With no locally stored pay lock for phoneNumber, the
                                        // user gets tip 1 and no request is made. Otherwise the
                                        // server is asked to check the lock, and the flow
                                        // continues in onRequestSucceeded.
                                        if (TextUtils.isEmpty(LockSettings.getPayLock(phoneNumber))) {
                                                new RedPacketTipDialog(ActivityFluxRedPacketOne.this).showTip(1);
                                        } else {
                                                HttpRequestManager.getInstance().checkPayLock(sessionId, checkPaySlockKey, true, this);
                                        }

                                        break;

                                default:
                                        break;
                        }
                }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
                // e1起点 e2终点
                if (e1 != null && e2 != null) {
                        // l is the horizontal travel from the start point to the end point, and a
                        // positive value means rightward. A swipe from x 100 to x 400 gives l 300,
                        // which closes the screen whenever 50 dp converts to fewer than 300
                        // pixels.
                        float l = e2.getX() - e1.getX();
                        if (l > DensityUtil.dip2px(50.0F)) {
                                returnResult();
                                return false;
                        }
                }
                // Any other gesture, including one with a null event, returns true.
                return true;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                switch (keyCode) {
                        // The back key returns the counters before the default back handling in
                        // super.
                        case KeyEvent.KEYCODE_BACK:
                                returnResult();
                                break;

                        default:
                                break;
                }
                return super.onKeyDown(keyCode, event);
        }

        @Override
        public void onPayPassProveCallback(int payPassProveType, int type, String keyword, String extra) {
                switch (payPassProveType) {
                        case 0:
                                // Type 0 is the only case acted on. The keyboard is hidden, and
                                // the packet is sent from phoneNumber to the trimmed recipient
                                // with action SEND, the integer amount and the password keyword.
                                // presetId is included only when presetPhone differs from the
                                // login number.
                                KeyboardUtil.hide();
                                HttpRequestManager.getInstance().sendRedPacket(sessionId, phoneNumber, phoneInput.getText().toString().trim(), "SEND", Integer.valueOf(amountInput.getText().toString().trim()), sendOneKey, true, this, null,
                                        AppConfig.getLoginPhone().equals(presetPhone) ? null : presetId, keyword);
                                break;
                        default:
                                break;
                }
        }
}
