// Stand-in for the outside share service (chat app), written for this project: makes the entry
// point. The chat app counts as installed and able to post to the timeline, so the caller's share
// code runs. There is no chat app or network: a well-formed request is logged, and the share ends
// as the user ends it in the phone's chat app (standin.device.ShareApps: done, cancelled, failed).
// A moment later the chat app hands the answer back as it does: it starts the caller's
// <package>.wxapi.WXEntryActivity, whose handleIntent turns the intent's extras (named below) into
// a SendMessageToWX.Resp for its IWXAPIEventHandler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import standin.device.ShareApps;

public final class WXAPIFactory {

    /** Extras of the intent carrying an answer. */
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    public static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        /** The level of support reported: enough for timeline posts. */
        private static final int SUPPORT_API = 0x21020001;
        private static final String TAG = "WXAPI";
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return SUPPORT_API;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null && appId.length() > 0;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            if (req == null || req.message == null) {
                return false;
            }
            Log.i(TAG, "app " + appId + " shares to scene " + req.scene + ": " + req.message.title
                    + (req.message.mediaObject == null ? "" : " " + req.message.mediaObject.webpageUrl));
            ShareApps.Outcome outcome = ShareApps.next();
            final Intent back = new Intent();
            back.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            back.putExtra(EXTRA_ERR_CODE, outcome == ShareApps.Outcome.DONE ? BaseResp.ErrCode.ERR_OK
                    : outcome == ShareApps.Outcome.CANCEL ? BaseResp.ErrCode.ERR_USER_CANCEL
                    : BaseResp.ErrCode.ERR_SENT_FAILED);
            back.putExtra(EXTRA_ERR_STR, outcome.name().toLowerCase());
            back.putExtra(EXTRA_TRANSACTION, req.transaction);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(back);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
