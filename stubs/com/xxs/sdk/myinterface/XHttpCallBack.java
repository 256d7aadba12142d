// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: callbacks of ThreadManage.doHttpRequest.
package com.xxs.sdk.myinterface;

/** Results of one HTTP request, all delivered on the main thread by ThreadManage. */
public interface XHttpCallBack {
    /** Before the request is sent. */
    void preExecuteHttp(String threadId);

    /** HTTP 200: result is the response body. */
    void succedExecuteHttp(String threadId, String result);

    /** Any other status (code) or a transport error (code -1); e is never null. */
    void failExecuteHttp(String threadId, int code, Exception e);

    /** The request was cancelled with ThreadManage.cancleHttpThread. */
    void cancleExecuteHttp(String threadId);
}
