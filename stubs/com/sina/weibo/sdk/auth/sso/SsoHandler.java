// Stand-in for the outside share service (microblog), written for this project: signs the user in.
// There is no client app or server: authorize reports a signed-in user with a fresh token, valid
// for 7 days, to the listener on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {

    private static final long EXPIRES_IN_SECONDS = 7L * 24 * 3600;

    private final Activity activity;
    private final WeiboAuth auth;

    public SsoHandler(Activity activity, WeiboAuth auth) {
        this.activity = activity;
        this.auth = auth;
    }

    public void authorize(final WeiboAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Bundle values = new Bundle();
        values.putString("uid", "1000000001");
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** Sign-in here never goes through another activity, so there is no result to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
