/* Stand-in for the NetEase IM SDK (not the real SDK): the pending result of a request. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
