/*
 * ButterKnife binding for EncyclopediasFragment. The constructor looks up the search box and two
 * clickable views in source, stores the box on the fragment, and routes both clicks to
 * target.onClick. unbind reverses this once.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class EncyclopediasFragment_ViewBinding<T extends EncyclopediasFragment> implements Unbinder {
  protected T target;

  private View allclassificationView;

  private View searchIconView;

  public EncyclopediasFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or holds another view type, so the layout must
    // contain these views.
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = finder.findRequiredView(source, R.id.allclassification, "method 'onClick'");
    allclassificationView = view;
    // The debouncing listener ignores a click that arrives right after an earlier one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click target only: the fragment gets no field for it, so onClick must recognise it by the
    // View passed in.
    view = finder.findRequiredView(source, R.id.searchIcon, "method 'onClick'");
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;

    // Removing the listeners drops the views' references back to the fragment through target.
    allclassificationView.setOnClickListener(null);
    allclassificationView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;

    this.target = null;
  }
}
