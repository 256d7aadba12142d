// Stand-in for the outside share service (microblog), written for this project: the text of a post.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
