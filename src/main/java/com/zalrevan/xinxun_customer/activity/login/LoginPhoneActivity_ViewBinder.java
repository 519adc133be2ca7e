/*
 * Lets ButterKnife bind this activity: each bind call builds a LoginPhoneActivity_ViewBinding from
 * the target, finder and source.
 */
package com.zalrevan.xinxun_customer.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginPhoneActivity_ViewBinder implements ViewBinder<LoginPhoneActivity> {
  @Override public Unbinder bind(Finder finder, LoginPhoneActivity target, Object source) {
    return new LoginPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
