/*
 * ButterKnife binder for MyDirectseedingActivity: it builds a MyDirectseedingActivity_ViewBinding
 * from the given finder and source and returns it as the Unbinder.
 */
package com.zalrevan.xinxun_customer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDirectseedingActivity_ViewBinder implements ViewBinder<MyDirectseedingActivity> {
  @Override
  public Unbinder bind(Finder finder, MyDirectseedingActivity target, Object source) {
    return new MyDirectseedingActivity_ViewBinding<>(target, finder, source);
  }
}
