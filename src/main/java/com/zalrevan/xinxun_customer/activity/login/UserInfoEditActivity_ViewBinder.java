/*
 * Butter Knife entry point for this activity: bind wraps the target in a new
 * UserInfoEditActivity_ViewBinding, which does all the view lookups and click wiring.
 */
package com.zalrevan.xinxun_customer.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class UserInfoEditActivity_ViewBinder implements ViewBinder<UserInfoEditActivity> {
  @Override
  public Unbinder bind(Finder finder, UserInfoEditActivity target, Object source) {
    return new UserInfoEditActivity_ViewBinding<>(target, finder, source);
  }
}
