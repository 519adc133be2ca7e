/*
 * Binds Column2Adapter.ViewHolder for ButterKnife: each bind call creates a
 * Column2Adapter$ViewHolder_ViewBinding, which fills the holder's fields and is returned as the
 * Unbinder.
 */
package com.zalrevan.xinxun_customer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Column2Adapter$ViewHolder_ViewBinder implements ViewBinder<Column2Adapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, Column2Adapter.ViewHolder target, Object source) {
    return new Column2Adapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
