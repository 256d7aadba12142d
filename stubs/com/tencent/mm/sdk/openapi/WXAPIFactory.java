// Stand-in for the outside share service (chat app), written for this project: makes the entry
// point. The chat app counts as installed and able to post to the timeline, so the caller's share
// code runs; sendReq takes a well-formed request and logs it. Nothing comes back: there is no chat
// app to answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(appId);
    }

    private static final class Api implements IWXAPI {
        /** The level of support reported: enough for timeline posts. */
        private static final int SUPPORT_API = 0x21020001;
        private static final String TAG = "WXAPI";
        private String appId;

        Api(String appId) {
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
            return true;
        }
    }
}
