// Stand-in for the outside share service (QQ), written for this project: why a share failed.
package com.tencent.tauth;

public class UiError {
    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
