/*
 * ButterKnife binder entry that creates a RegistActivity_ViewBinding for the activity, passing the
 * finder and source straight through.
 */
package com.zalrevan.xinxun_customer.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegistActivity_ViewBinder implements ViewBinder<RegistActivity> {
  @Override public Unbinder bind(Finder finder, RegistActivity target, Object source) {
    return new RegistActivity_ViewBinding<>(target, finder, source);
  }
}
