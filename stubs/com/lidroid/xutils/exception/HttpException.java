/*
 * Stand-in for xUtils' HttpException (not the real library): a failed request; the code is the
 * HTTP status, or 0 when no response came (network failure, timeout).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String msg, Throwable cause) {
        super(msg, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
