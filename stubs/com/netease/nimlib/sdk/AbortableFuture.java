/* Stand-in for the NetEase IM SDK (not the real SDK): the pending result of a transfer. */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
