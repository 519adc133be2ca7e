/* Stand-in for the NetEase IM SDK (not the real SDK): folds the three results of a request into
 * one onResult. */
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(ResponseCode.RES_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    /** An exception (relay unreachable, I/O error) comes with code 1000. */
    @Override
    public void onException(Throwable exception) {
        onResult(1000, null, exception);
    }
}
