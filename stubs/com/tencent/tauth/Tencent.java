// Stand-in for the outside share service (QQ), written for this project: shares to a friend or to
// the user's space. There is no client app or network: a share with a target URL is taken as done
// and reported by onComplete (with an empty JSON object) on the main thread; one without a target
// URL is reported by onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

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
                if (ok) {
                    listener.onComplete(new JSONObject());
                } else {
                    listener.onError(new UiError(-1, "no targetUrl"));
                }
            }
        });
    }
}
