/*
 * Assigns MineFragment's annotated fields from views found in the source and attaches click
 * listeners that forward every tap to target.onClick. Each view that gets a listener is also kept
 * in a private field, so unbind can detach it later. unbind clears both the target's fields and
 * these listeners, and it may run only once per binding.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call sees the null and throws.
   */
  protected T target;

  private View view2131624373;

  private View view2131624375;

  private View view2131624377;

  private View view2131624369;

  private View view2131624379;

  private View view2131624381;

  private View view2131624383;

  private View view2131624384;

  private View view2131624380;

  public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each lookup that needs both a field assignment and a listener.
    View view;
    // Each required lookup makes the finder throw if the id is missing or the view has the wrong
    // type, so the layout must contain all these views.
    target.usericon = finder.findRequiredViewAsType(source, R.id.usericon, "field 'usericon'", SimpleDraweeView.class);
    target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.balanceValue = finder.findRequiredViewAsType(source, R.id.balance_value, "field 'balanceValue'", TextView.class);
    // One lookup serves both the typed field and the click listener.
    view = finder.findRequiredView(source, R.id.balance_button, "field 'balanceButton' and method 'onClick'");
    target.balanceButton = finder.castView(view, R.id.balance_button, "field 'balanceButton'", LinearLayout.class);
    view2131624373 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.redValue = finder.findRequiredViewAsType(source, R.id.red_value, "field 'redValue'", TextView.class);
    view = finder.findRequiredView(source, R.id.red_button, "field 'redButton' and method 'onClick'");
    target.redButton = finder.castView(view, R.id.red_button, "field 'redButton'", LinearLayout.class);
    view2131624375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.integralValue = finder.findRequiredViewAsType(source, R.id.integral_value, "field 'integralValue'", TextView.class);
    view = finder.findRequiredView(source, R.id.integral_button, "field 'integralButton' and method 'onClick'");
    target.integralButton = finder.castView(view, R.id.integral_button, "field 'integralButton'", LinearLayout.class);
    view2131624377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_user_item, "field 'myUserItem' and method 'onClick'");
    target.myUserItem = finder.castView(view, R.id.my_user_item, "field 'myUserItem'", LinearLayout.class);
    view2131624369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mytask_button, "field 'mytaskButton' and method 'onClick'");
    target.mytaskButton = finder.castView(view, R.id.mytask_button, "field 'mytaskButton'", RelativeLayout.class);
    view2131624379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dailyattendance_button, "field 'dailyattendanceButton' and method 'onClick'");
    target.dailyattendanceButton = finder.castView(view, R.id.dailyattendance_button, "field 'dailyattendanceButton'", LinearLayout.class);
    view2131624381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'onClick'");
    target.shareButton = finder.castView(view, R.id.share_button, "field 'shareButton'", LinearLayout.class);
    view2131624383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.data_button, "field 'dataButton' and method 'onClick'");
    target.dataButton = finder.castView(view, R.id.data_button, "field 'dataButton'", LinearLayout.class);
    view2131624384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.setListview = finder.findRequiredViewAsType(source, R.id.set_listview, "field 'setListview'", LinearLayout.class);
    target.dataValue = finder.findRequiredViewAsType(source, R.id.data_value, "field 'dataValue'", TextView.class);
    target.userSex = finder.findRequiredViewAsType(source, R.id.userSex, "field 'userSex'", SimpleDraweeView.class);
    target.tvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.imagePross = finder.findRequiredViewAsType(source, R.id.image_pross, "field 'imagePross'", SimpleDraweeView.class);
    // This view gets a listener only. No fragment field holds it, so onClick sees it only by its
    // id.
    view = finder.findRequiredView(source, R.id.share_button_text, "method 'onClick'");
    view2131624380 = view;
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
    // Guards against double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's references lets the views be released while the fragment lives on.
    target.usericon = null;
    target.username = null;
    target.balanceValue = null;
    target.balanceButton = null;
    target.redValue = null;
    target.redButton = null;
    target.integralValue = null;
    target.integralButton = null;
    target.myUserItem = null;
    target.mytaskButton = null;
    target.dailyattendanceButton = null;
    target.shareButton = null;
    target.dataButton = null;
    target.setListview = null;
    target.dataValue = null;
    target.userSex = null;
    target.tvSign = null;
    target.imagePross = null;

    // Detaching each listener drops the anonymous class that holds the target, so a view cannot
    // keep the fragment alive.
    view2131624373.setOnClickListener(null);
    view2131624373 = null;
    view2131624375.setOnClickListener(null);
    view2131624375 = null;
    view2131624377.setOnClickListener(null);
    view2131624377 = null;
    view2131624369.setOnClickListener(null);
    view2131624369 = null;
    view2131624379.setOnClickListener(null);
    view2131624379 = null;
    view2131624381.setOnClickListener(null);
    view2131624381 = null;
    view2131624383.setOnClickListener(null);
    view2131624383 = null;
    view2131624384.setOnClickListener(null);
    view2131624384 = null;
    view2131624380.setOnClickListener(null);
    view2131624380 = null;

    // Marks this binding as cleared for the guard above.
    this.target = null;
  }
}
