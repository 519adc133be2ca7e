/*
 * Stand-in for Umeng push's enable/disable callback (not the real SDK); called on the main thread.
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
