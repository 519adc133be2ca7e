/*
 * Stand-in for Umeng push's UTrack (not the real SDK): only the alias callback, called on the
 * main thread.
 */
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
