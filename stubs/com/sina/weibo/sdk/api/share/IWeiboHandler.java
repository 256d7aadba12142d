// Stand-in for the outside share service (microblog), written for this project: receivers of share
// outcomes.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    /** Told the outcome of a share. */
    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
