/*
 * Wires the five view fields of a no-picture row holder to views in its row, and later clears them
 * again. The constructor keeps the holder and resolves each field by id and type, and unbind
 * undoes this exactly once.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class EncyclopediasListAdapter$NoPicViewHolder_ViewBinding<T extends EncyclopediasListAdapter.NoPicViewHolder> implements Unbinder {
  protected T target;

  public EncyclopediasListAdapter$NoPicViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so an absent id or a view of another class fails here, and the
    // quoted field name appears in the message.
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.encyclopedias_title, "field 'itemTitle'", TextView.class);
    target.sourceLogo = finder.findRequiredViewAsType(source, R.id.encyclopedias_source_logo, "field 'sourceLogo'", ImageView.class);
    target.sourceName = finder.findRequiredViewAsType(source, R.id.encyclopedias_source, "field 'sourceName'", TextView.class);
    target.creatTime = finder.findRequiredViewAsType(source, R.id.encyclopedias_time, "field 'creatTime'", TextView.class);
    target.itemButton = finder.findRequiredViewAsType(source, R.id.item_button, "field 'itemButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once the bindings are cleared, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.sourceLogo = null;
    target.sourceName = null;
    target.creatTime = null;
    target.itemButton = null;

    this.target = null;
  }
}
