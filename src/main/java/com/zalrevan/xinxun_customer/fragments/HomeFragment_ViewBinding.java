/*
 * ButterKnife binding that sets HomeFragment's two TextView fields from source and clears them in
 * unbind; it registers no listeners.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Throws if room_num is missing or not a TextView, so a layout without it fails as soon as the
    // binding is built.
    target.roomNum = finder.findRequiredViewAsType(source, R.id.room_num, "field 'roomNum'", TextView.class);
    target.homeDrawerNum = finder.findRequiredViewAsType(source, R.id.home_drawer_num, "field 'homeDrawerNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because target is set to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roomNum = null;
    target.homeDrawerNum = null;

    this.target = null;
  }
}
