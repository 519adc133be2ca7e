/*
 * Wires the title, body and button fields of the text-row holder to views in its row, and clears
 * them again. Each lookup is required by id and type.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class EncyclopediasListAdapter$ViewHolder_ViewBinding<T extends EncyclopediasListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public EncyclopediasListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemBody = finder.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", TextView.class);
    // The button is typed RelativeLayout here, so the row layout must use that class for
    // item_button.
    target.itemButton = finder.findRequiredViewAsType(source, R.id.item_button, "field 'itemButton'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.itemBody = null;
    target.itemButton = null;

    this.target = null;
  }
}
