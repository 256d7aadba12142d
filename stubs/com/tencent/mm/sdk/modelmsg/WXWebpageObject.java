// Stand-in for the outside share service (chat app), written for this project: a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
