/*
 * Receives scroll changes from ObservableScrollView, with the new x and y offsets next to the
 * previous ones.
 */
package com.zalrevan.xinxun_customer.interfaces;

import com.zalrevan.xinxun_customer.customui.ui_scrollview.ObservableScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}
