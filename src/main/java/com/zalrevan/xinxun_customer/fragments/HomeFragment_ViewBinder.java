/*
 * Gives ButterKnife a binder that wires a HomeFragment to its views by returning a new
 * HomeFragment_ViewBinding as the Unbinder.
 */
package com.zalrevan.xinxun_customer.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeFragment target, Object source) {
    return new HomeFragment_ViewBinding<>(target, finder, source);
  }
}
