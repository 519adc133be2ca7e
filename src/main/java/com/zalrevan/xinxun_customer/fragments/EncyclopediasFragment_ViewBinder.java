/*
 * Butter Knife binder: for an EncyclopediasFragment it returns an
 * EncyclopediasFragment_ViewBinding built from target, finder and source as the Unbinder.
 */
package com.zalrevan.xinxun_customer.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class EncyclopediasFragment_ViewBinder implements ViewBinder<EncyclopediasFragment> {
  @Override
  public Unbinder bind(Finder finder, EncyclopediasFragment target, Object source) {
    return new EncyclopediasFragment_ViewBinding<>(target, finder, source);
  }
}
