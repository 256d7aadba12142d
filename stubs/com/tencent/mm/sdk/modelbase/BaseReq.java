// Stand-in for the outside share service (chat app), written for this project: a request the chat
// app sends to this app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
