// Stand-in for the outside share service (microblog), written for this project: makes the share
// entry point. There is no client app or network: a post sent from an activity ends as the user
// ends it in the phone's microblog app (standin.device.ShareApps), and the outcome (errCode 0 done,
// 1 cancelled, 2 failed) comes back to that same activity a moment later, started again with
// FLAG_ACTIVITY_SINGLE_TOP (so onNewIntent gets it), in the extras named below; handleWeiboResponse
// turns those extras into a BaseResponse.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import standin.device.ShareApps;

public final class WeiboShareSDK {

    /** Extras of the intent carrying a share outcome. */
    public static final String EXTRA_ERR_CODE = "com.sina.weibo.sdk.share.errCode";
    public static final String EXTRA_ERR_MSG = "com.sina.weibo.sdk.share.errMsg";
    public static final String EXTRA_TRANSACTION = "com.sina.weibo.sdk.share.transaction";

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(context, appKey);
    }

    private static final class ShareApi implements IWeiboShareAPI {
        private final Context context;
        private final String appKey;

        ShareApi(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            return appKey != null && appKey.length() > 0;
        }

        @Override
        public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
            if (!(context instanceof Activity) || request == null || request.multiMessage == null) {
                return false;
            }
            final Activity activity = (Activity) context;
            final Intent back = new Intent(activity, activity.getClass());
            back.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ShareApps.Outcome outcome = ShareApps.next();
            int code = outcome == ShareApps.Outcome.DONE ? 0 : outcome == ShareApps.Outcome.CANCEL ? 1 : 2;
            back.putExtra(EXTRA_ERR_CODE, code);
            back.putExtra(EXTRA_ERR_MSG, code == 0 ? "shared" : code == 1 ? "cancelled" : "failed");
            back.putExtra(EXTRA_TRANSACTION, request.transaction);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        activity.startActivity(back);
                    }
                }
            });
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
            response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
            handler.onResponse(response);
            return true;
        }
    }
}
