// Stand-in for the outside share service (chat app), written for this project: sending a message to
// a chat or to the timeline.
package com.tencent.mm.sdk.modelmsg;

public final class SendMessageToWX {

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
}
