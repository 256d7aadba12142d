// Stand-in for the outside share service (chat app), written for this project: sending a message to
// a chat or to the timeline, and the chat app's answer.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    /** The type of a send's answer. */
    public static final int TYPE = 2;

    private SendMessageToWX() {
    }

    /** A request to send one message. */
    public static class Req {
        /** scene: a chat / the timeline. */
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }

    /** The chat app's answer to a send. */
    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return TYPE;
        }
    }
}
