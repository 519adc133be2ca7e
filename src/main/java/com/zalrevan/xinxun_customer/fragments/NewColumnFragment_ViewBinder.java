/*
 * Gives ButterKnife a binder for NewColumnFragment; each bind call builds a
 * NewColumnFragment_ViewBinding from the target, finder and source.
 */
package com.zalrevan.xinxun_customer.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewColumnFragment_ViewBinder implements ViewBinder<NewColumnFragment> {
  @Override
  public Unbinder bind(Finder finder, NewColumnFragment target, Object source) {
    return new NewColumnFragment_ViewBinding<>(target, finder, source);
  }
}
