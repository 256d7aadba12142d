// Stand-in for the outside share service (microblog), written for this project: told how a sign-in
// ended.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    /** Signed in; values hold "uid", "access_token" and "expires_in" (seconds). */
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
