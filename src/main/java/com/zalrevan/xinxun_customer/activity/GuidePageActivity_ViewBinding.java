/*
 * Binds GuidePageActivity's views through Butter Knife: the constructor puts the pager, indicator
 * and item layout into the target's fields and sends clicks on the btn view to target.onClick().
 * unbind() nulls those fields, detaches the listener and then clears target.
 */
package com.zalrevan.xinxun_customer.activity;

import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class GuidePageActivity_ViewBinding<T extends GuidePageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the click listener from the same view the constructor wired, since
   * no target field holds that view.
   */
  private View btnView;

  public GuidePageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
    target.layoutItem = finder.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.indicator = null;
    target.layoutItem = null;

    btnView.setOnClickListener(null);
    btnView = null;

    this.target = null;
  }
}
