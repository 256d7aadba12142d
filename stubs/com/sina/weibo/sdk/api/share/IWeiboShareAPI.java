// Stand-in for the outside share service (microblog), written for this project: the share entry
// point of one app key.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

    boolean registerApp();

    /** Sends the post; the outcome comes back to the sending activity as a new intent. */
    boolean sendRequest(SendMultiMessageToWeiboRequest request);

    /** Hands the outcome carried by an intent to the handler; false if the intent carries none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
