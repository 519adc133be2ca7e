/*
 * Lets ButterKnife bind a one-picture row holder by handing finder, holder and source to a binding
 * object that resolves the views at once and clears them later.
 */
package com.zalrevan.xinxun_customer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EncyclopediasListAdapter$OnePicViewHolder_ViewBinder implements ViewBinder<EncyclopediasListAdapter.OnePicViewHolder> {
  @Override
  public Unbinder bind(Finder finder, EncyclopediasListAdapter.OnePicViewHolder target, Object source) {
    return new EncyclopediasListAdapter$OnePicViewHolder_ViewBinding<>(target, finder, source);
  }
}
