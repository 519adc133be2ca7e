/*
 * Binds SystemActivity's bar_back view both as the barBack field and as a click source that calls
 * target.onClick(); unbind() undoes both and clears target.
 */
package com.zalrevan.xinxun_customer.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class SystemActivity_ViewBinding<T extends SystemActivity> implements Unbinder {
  protected T target;

  private View barBackView;

  public SystemActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves the field and the listener; castView then checks that this same view is a
    // RelativeLayout.
    view = finder.findRequiredView(source, R.id.bar_back, "field 'barBack' and method 'onClick'");
    target.barBack = finder.castView(view, R.id.bar_back, "field 'barBack'", RelativeLayout.class);
    // unbind() nulls target.barBack before detaching the listener, so it reaches the view through
    // this separate copy.
    barBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barBack = null;

    barBackView.setOnClickListener(null);
    barBackView = null;

    this.target = null;
  }
}
