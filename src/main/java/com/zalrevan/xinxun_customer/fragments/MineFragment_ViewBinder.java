/*
 * Gives ButterKnife a binder that wires a MineFragment to its views by returning a new
 * MineFragment_ViewBinding.
 */
package com.zalrevan.xinxun_customer.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {
  @Override
  public Unbinder bind(Finder finder, MineFragment target, Object source) {
    return new MineFragment_ViewBinding<>(target, finder, source);
  }
}
