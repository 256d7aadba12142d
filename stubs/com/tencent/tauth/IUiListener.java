// Stand-in for the outside share service (QQ), written for this project: told how a share ended.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onCancel();

    void onError(UiError uiError);
}
