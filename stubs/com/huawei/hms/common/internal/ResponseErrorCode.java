// Stand-in of Huawei's HMS base SDK (not served by any registry here): the header of an answer.
package com.huawei.hms.common.internal;

public class ResponseErrorCode {
    public final int statusCode;
    public final int errorCode;
    public final String errorReason;

    public ResponseErrorCode(int statusCode, int errorCode, String errorReason) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }
}
