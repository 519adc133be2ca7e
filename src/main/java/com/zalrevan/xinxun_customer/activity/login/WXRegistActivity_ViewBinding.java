/*
 * Fills the activity's row container and bind button from the inflated layout, failing if either
 * view is missing or has the wrong type, and clears both references on unbind.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class WXRegistActivity_ViewBinding<T extends WXRegistActivity> implements Unbinder {
  protected T target;

  public WXRegistActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.listview = finder.findRequiredViewAsType(source, R.id.list, "field 'listview'", LinearLayout.class);
    target.login = finder.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.login = null;

    this.target = null;
  }
}
