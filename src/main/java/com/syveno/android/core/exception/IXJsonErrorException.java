/*
 * Checked exception that carries a message and a string error code, which getErrorCode returns as
 * given.
 */
package com.syveno.android.core.exception;

/**
 * json 解析失败, 带错误码
 */
public class IXJsonErrorException extends Exception {

    private final String errorCode;

    public IXJsonErrorException(String message, String errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
