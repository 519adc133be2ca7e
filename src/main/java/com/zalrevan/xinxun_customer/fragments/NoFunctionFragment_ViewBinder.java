/*
 * Lets ButterKnife bind a NoFunctionFragment by returning a new NoFunctionFragment_ViewBinding for
 * its source.
 */
package com.zalrevan.xinxun_customer.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoFunctionFragment_ViewBinder implements ViewBinder<NoFunctionFragment> {
  @Override public Unbinder bind(Finder finder, NoFunctionFragment target, Object source) {
    return new NoFunctionFragment_ViewBinding<>(target, finder, source);
  }
}
