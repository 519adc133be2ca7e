/*
 * ButterKnife entry point for SystemActivity: it returns a SystemActivity_ViewBinding built from
 * the given target, finder and source.
 */
package com.zalrevan.xinxun_customer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemActivity_ViewBinder implements ViewBinder<SystemActivity> {
  @Override public Unbinder bind(Finder finder, SystemActivity target, Object source) {
    return new SystemActivity_ViewBinding<>(target, finder, source);
  }
}
