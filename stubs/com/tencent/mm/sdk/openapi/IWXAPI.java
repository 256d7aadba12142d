// Stand-in for the outside share service (chat app), written for this project: the entry point of
// one app id.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);

    /** Hands what the chat app sent back in this intent to the handler; false if it holds nothing. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
