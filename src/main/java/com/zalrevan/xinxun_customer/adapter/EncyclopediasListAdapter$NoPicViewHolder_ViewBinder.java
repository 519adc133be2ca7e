/*
 * Lets ButterKnife bind a no-picture row holder by handing finder, holder and source to a binding
 * object that resolves the views at once and clears them later.
 */
package com.zalrevan.xinxun_customer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EncyclopediasListAdapter$NoPicViewHolder_ViewBinder implements ViewBinder<EncyclopediasListAdapter.NoPicViewHolder> {
  @Override
  public Unbinder bind(Finder finder, EncyclopediasListAdapter.NoPicViewHolder target, Object source) {
    return new EncyclopediasListAdapter$NoPicViewHolder_ViewBinding<>(target, finder, source);
  }
}
