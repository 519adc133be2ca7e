/*
 * ButterKnife binder for NewHomeFragment: bind passes the target, finder and source to
 * NewHomeFragment_ViewBinding and returns it as the Unbinder.
 */
package com.zalrevan.xinxun_customer.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewHomeFragment_ViewBinder implements ViewBinder<NewHomeFragment> {
  @Override
  public Unbinder bind(Finder finder, NewHomeFragment target, Object source) {
    return new NewHomeFragment_ViewBinding<>(target, finder, source);
  }
}
