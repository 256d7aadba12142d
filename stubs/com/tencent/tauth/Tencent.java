// Stand-in for the outside share service (QQ), written for this project: shares to a friend or to
// the user's space. There is no client app or network: a share with a target URL ends as the user
// ends it in the phone's QQ app (standin.device.ShareApps: done, cancelled, failed) and is reported
// by onComplete (with an empty JSON object), onCancel or onError on the main thread; one without a
// target URL is reported by onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import standin.device.ShareApps;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        final boolean ok = params != null && !TextUtils.isEmpty(params.getString("targetUrl"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ShareApps.Outcome outcome = ShareApps.next();
                if (!ok) {
                    listener.onError(new UiError(-1, "no targetUrl"));
                } else if (outcome == ShareApps.Outcome.DONE) {
                    listener.onComplete(new JSONObject());
                } else if (outcome == ShareApps.Outcome.CANCEL) {
                    listener.onCancel();
                } else {
                    listener.onError(new UiError(-6, "share failed"));
                }
            }
        });
    }
}
