// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: callbacks of ThreadManage.doDownloadRequest.
package com.xxs.sdk.myinterface;

/** Progress of one download, all delivered on the main thread by ThreadManage. */
public interface XDownLoadCallback {
    void onXDownLoadStart(String downloadId);

    /** Only sent when the total length is known (totalLength > 0). */
    void onXDownLoadLoad(String downloadId, long totalLength, long nowLength);

    void onXDownLoadFinish(String downloadId);

    void onXDownLoadFailed(String downloadId, Exception e);

    void onXDownLoadCancle(String downloadId);
}
