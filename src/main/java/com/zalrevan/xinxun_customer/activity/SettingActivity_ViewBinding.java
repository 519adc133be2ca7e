/*
 * Binds three SettingActivity views, two TextViews and a RelativeLayout, into the target's fields
 * with no click handlers; unbind() nulls them and then clears target.
 */
package com.zalrevan.xinxun_customer.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.checkValue = finder.findRequiredViewAsType(source, R.id.check_value, "field 'checkValue'", TextView.class);
    target.clearValue = finder.findRequiredViewAsType(source, R.id.clear_value, "field 'clearValue'", TextView.class);
    target.outloginItem = finder.findRequiredViewAsType(source, R.id.outlogin_item, "field 'outloginItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() sees a null target and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkValue = null;
    target.clearValue = null;
    target.outloginItem = null;

    this.target = null;
  }
}
