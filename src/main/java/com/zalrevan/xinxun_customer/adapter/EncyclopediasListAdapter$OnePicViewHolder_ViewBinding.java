/*
 * Wires the six view fields of a one-picture row holder, including its single image, to views in
 * its row, and clears them again. The constructor keeps the holder and resolves each field by id
 * and type, and unbind undoes this exactly once.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class EncyclopediasListAdapter$OnePicViewHolder_ViewBinding<T extends EncyclopediasListAdapter.OnePicViewHolder> implements Unbinder {
  protected T target;

  public EncyclopediasListAdapter$OnePicViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemTitle = finder.findRequiredViewAsType(source, R.id.encyclopedias_title, "field 'itemTitle'", TextView.class);
    target.sourceLogo = finder.findRequiredViewAsType(source, R.id.encyclopedias_source_logo, "field 'sourceLogo'", ImageView.class);
    target.pic1 = finder.findRequiredViewAsType(source, R.id.encyclopedias_title_image1, "field 'pic1'", ImageView.class);
    target.sourceName = finder.findRequiredViewAsType(source, R.id.encyclopedias_source, "field 'sourceName'", TextView.class);
    target.creatTime = finder.findRequiredViewAsType(source, R.id.encyclopedias_time, "field 'creatTime'", TextView.class);
    // Here the clickable row is resolved as a RelativeLayout to match the holder's field type,
    // while the no-picture and three-picture rows use LinearLayout.
    target.itemButton = finder.findRequiredViewAsType(source, R.id.item_button, "field 'itemButton'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.sourceLogo = null;
    target.pic1 = null;
    target.sourceName = null;
    target.creatTime = null;
    target.itemButton = null;

    this.target = null;
  }
}
