/* Stand-in for the NetEase IM SDK (not the real SDK): an observer of SDK events, called on the
 * main thread. */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
