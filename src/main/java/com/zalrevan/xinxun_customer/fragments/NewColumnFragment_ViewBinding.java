/*
 * ButterKnife binding that gives NewColumnFragment its XRecyclerView and its empty-state TextView
 * and clears both in unbind.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.view.View;
import android.widget.TextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class NewColumnFragment_ViewBinding<T extends NewColumnFragment> implements Unbinder {
  protected T target;

  public NewColumnFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout lacks either id or holds another type there, so a missing view fails at
    // bind time rather than at first use.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_View, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's fields are null, so any code that touches them after unbind must
    // check for null.
    target.mRecyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
