/*
 * Creates the binding for the activity by handing the finder and source to
 * WXRegistActivity_ViewBinding, which looks up the views.
 */
package com.zalrevan.xinxun_customer.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WXRegistActivity_ViewBinder implements ViewBinder<WXRegistActivity> {
  @Override public Unbinder bind(Finder finder, WXRegistActivity target, Object source) {
    return new WXRegistActivity_ViewBinding<>(target, finder, source);
  }
}
