// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: cancels requests by tag.
package com.xxs.sdk.http;

import com.xxs.sdk.manage.ThreadManage;

/**
 * Cancels pending requests by tag. Requests are run by ThreadManage with the tag as their id, so
 * cancelling a tag forgets the ThreadManage request under String.valueOf(tag): none of its
 * callbacks are delivered afterwards.
 */
public class RequestManager {

    private static RequestManager instance;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void cancel(Object tag) {
        ThreadManage.getMethod().removeHttpThread(String.valueOf(tag));
    }
}
