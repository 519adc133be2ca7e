/*
 * Stand-in for Umeng push's register callback (not the real SDK); called on the main thread.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
