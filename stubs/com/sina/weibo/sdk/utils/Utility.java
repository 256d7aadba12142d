// Stand-in for the outside share service (microblog), written for this project: small helpers.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

    private Utility() {
    }

    /** A fresh unique id. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
