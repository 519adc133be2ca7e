/*
 * Wires the eight view fields of a three-picture row holder, three images among them, to views in
 * its row, and clears them again. The constructor keeps the holder and resolves each field by id
 * and expected type, and unbind reverses this exactly once.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class EncyclopediasListAdapter$ThreePicViewHolder_ViewBinding<T extends EncyclopediasListAdapter.ThreePicViewHolder> implements Unbinder {
  protected T target;

  public EncyclopediasListAdapter$ThreePicViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemTitle = finder.findRequiredViewAsType(source, R.id.encyclopedias_title, "field 'itemTitle'", TextView.class);
    target.sourceLogo = finder.findRequiredViewAsType(source, R.id.encyclopedias_source_logo, "field 'sourceLogo'", ImageView.class);
    // The three image fields map to three distinct ids, so the three-picture layout must contain
    // all of them or binding fails here.
    target.pic1 = finder.findRequiredViewAsType(source, R.id.encyclopedias_title_image1, "field 'pic1'", ImageView.class);
    target.pic2 = finder.findRequiredViewAsType(source, R.id.encyclopedias_title_image2, "field 'pic2'", ImageView.class);
    target.pic3 = finder.findRequiredViewAsType(source, R.id.encyclopedias_title_image3, "field 'pic3'", ImageView.class);
    target.sourceName = finder.findRequiredViewAsType(source, R.id.encyclopedias_source, "field 'sourceName'", TextView.class);
    target.creatTime = finder.findRequiredViewAsType(source, R.id.encyclopedias_time, "field 'creatTime'", TextView.class);
    target.itemButton = finder.findRequiredViewAsType(source, R.id.item_button, "field 'itemButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind, target is null, so repeating the call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.sourceLogo = null;
    target.pic1 = null;
    target.pic2 = null;
    target.pic3 = null;
    target.sourceName = null;
    target.creatTime = null;
    target.itemButton = null;

    // Dropping the holder reference is what marks this binding as spent.
    this.target = null;
  }
}
