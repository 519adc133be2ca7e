/*
 * Lets ButterKnife create a ForgetPswActivity_ViewBinding for a ForgetPswActivity, which binds its
 * views and returns the Unbinder.
 */
package com.zalrevan.xinxun_customer.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPswActivity_ViewBinder implements ViewBinder<ForgetPswActivity> {
  @Override public Unbinder bind(Finder finder, ForgetPswActivity target, Object source) {
    return new ForgetPswActivity_ViewBinding<>(target, finder, source);
  }
}
