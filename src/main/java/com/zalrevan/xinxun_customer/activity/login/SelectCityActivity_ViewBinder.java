/*
 * Lets ButterKnife bind a SelectCityActivity by building a SelectCityActivity_ViewBinding, which
 * looks up the views and serves as the returned Unbinder.
 */
package com.zalrevan.xinxun_customer.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCityActivity_ViewBinder implements ViewBinder<SelectCityActivity> {
  @Override public Unbinder bind(Finder finder, SelectCityActivity target, Object source) {
    return new SelectCityActivity_ViewBinding<>(target, finder, source);
  }
}
