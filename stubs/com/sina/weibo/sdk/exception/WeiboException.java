// Stand-in for the outside share service (microblog), written for this project: a sign-in or share
// failure.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public WeiboException(String message) {
        super(message);
    }
}
