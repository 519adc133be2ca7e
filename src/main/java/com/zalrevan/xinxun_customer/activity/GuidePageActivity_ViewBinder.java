/*
 * Creates a GuidePageActivity_ViewBinding for the given activity, so ButterKnife can bind its
 * annotated views and click handler through the Finder.
 */
package com.zalrevan.xinxun_customer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuidePageActivity_ViewBinder implements ViewBinder<GuidePageActivity> {
  @Override public Unbinder bind(Finder finder, GuidePageActivity target, Object source) {
    return new GuidePageActivity_ViewBinding<>(target, finder, source);
  }
}
