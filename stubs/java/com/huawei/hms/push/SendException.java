/*
 * Stand-in for Huawei's push kit (com.huawei.hms.push): the error of a failed upstream message.
 */
package com.huawei.hms.push;

public class SendException extends Exception {
    private final int errorCode;

    public SendException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
