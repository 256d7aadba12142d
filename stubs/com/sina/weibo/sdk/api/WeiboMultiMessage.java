// Stand-in for the outside share service (microblog), written for this project: a post made of
// text, a picture and a web page.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
