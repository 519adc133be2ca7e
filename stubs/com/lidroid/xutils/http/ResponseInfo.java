/*
 * Stand-in for xUtils' ResponseInfo (not the real library): the result of a finished request
 * (the body text, or the downloaded file).
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
