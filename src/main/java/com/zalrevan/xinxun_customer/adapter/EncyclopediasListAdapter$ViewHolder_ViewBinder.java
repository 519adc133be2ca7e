/*
 * Lets ButterKnife bind the text-row holder, with its title, body and button, by creating the
 * binding object that resolves those views immediately.
 */
package com.zalrevan.xinxun_customer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EncyclopediasListAdapter$ViewHolder_ViewBinder implements ViewBinder<EncyclopediasListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, EncyclopediasListAdapter.ViewHolder target, Object source) {
    return new EncyclopediasListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
