/*
 * Connects MyDirectseedingActivity's view fields to its layout through ButterKnife. The
 * constructor finds each view by id and assigns it to the target's field. It also routes clicks on
 * the back view to target.onClick through a debouncing listener. unbind() reverses this: it nulls
 * the same five fields, removes the click listener and drops the target. Calling unbind() a second
 * time throws IllegalStateException.
 */
package com.zalrevan.xinxun_customer.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class MyDirectseedingActivity_ViewBinding<T extends MyDirectseedingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can detach the click listener even after target.back has been
   * nulled.
   */
  private View backView;

  public MyDirectseedingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source; the description string is used
    // in that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one, so
    // rapid taps call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgSeeding = finder.findRequiredViewAsType(source, R.id.rg_seeding, "field 'rgSeeding'", RadioGroup.class);
    target.rbNew = finder.findRequiredViewAsType(source, R.id.rb_new, "field 'rbNew'", RadioButton.class);
    target.rbHot = finder.findRequiredViewAsType(source, R.id.rb_hot, "field 'rbHot'", RadioButton.class);
    target.seedPager = finder.findRequiredViewAsType(source, R.id.seeding_page, "field 'seedPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.rgSeeding = null;
    target.rbNew = null;
    target.rbHot = null;
    target.seedPager = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
