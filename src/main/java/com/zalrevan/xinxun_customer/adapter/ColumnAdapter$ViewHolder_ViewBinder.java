/*
 * Connects ButterKnife's binder lookup to ColumnAdapter rows: bind hands the holder, finder and
 * source to a new ColumnAdapter$ViewHolder_ViewBinding, which does every field lookup.
 */
package com.zalrevan.xinxun_customer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColumnAdapter$ViewHolder_ViewBinder implements ViewBinder<ColumnAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ColumnAdapter.ViewHolder target, Object source) {
    return new ColumnAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
