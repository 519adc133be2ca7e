/*
 * Lets ButterKnife bind a three-picture row holder by handing finder, holder and source to a
 * binding object that resolves the views at once and clears them later.
 */
package com.zalrevan.xinxun_customer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EncyclopediasListAdapter$ThreePicViewHolder_ViewBinder implements ViewBinder<EncyclopediasListAdapter.ThreePicViewHolder> {
  @Override
  public Unbinder bind(Finder finder, EncyclopediasListAdapter.ThreePicViewHolder target, Object source) {
    return new EncyclopediasListAdapter$ThreePicViewHolder_ViewBinding<>(target, finder, source);
  }
}
