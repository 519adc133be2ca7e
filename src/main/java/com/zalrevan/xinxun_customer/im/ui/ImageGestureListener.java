/*
 * Callbacks an image view reports for long press, single tap and downward fling.
 */
package com.zalrevan.xinxun_customer.im.ui;

public interface ImageGestureListener {

    void onImageGestureLongPress();

    void onImageGestureSingleTapConfirmed();

    void onImageGestureFlingDown();
}
