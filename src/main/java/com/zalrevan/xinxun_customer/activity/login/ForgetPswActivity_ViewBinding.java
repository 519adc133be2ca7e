/*
 * Wires ForgetPswActivity's views into its fields by resource id and attaches click listeners that
 * forward both buttons to its onClick. unbind reverses this: it nulls the fields, removes the
 * listeners, and throws if called a second time.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class ForgetPswActivity_ViewBinding<T extends ForgetPswActivity> implements Unbinder {
  protected T target;

  /**
   * view2131624149 and view2131624150 keep the two clickable views so unbind can detach their
   * listeners.
   */
  private View view2131624149;

  private View view2131624150;

  public ForgetPswActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.phoneNum = finder.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", EditText.class);
    target.codeNum = finder.findRequiredViewAsType(source, R.id.code_num, "field 'codeNum'", EditText.class);
    // findRequiredView is used instead of findRequiredViewAsType because the same view also needs
    // a listener.
    view = finder.findRequiredView(source, R.id.get_authen_code, "field 'getAuthenCode' and method 'onClick'");
    target.getAuthenCode = finder.castView(view, R.id.get_authen_code, "field 'getAuthenCode'", Button.class);
    view2131624149 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_confirm, "field 'forgetConfirm' and method 'onClick'");
    target.forgetConfirm = finder.castView(view, R.id.forget_confirm, "field 'forgetConfirm'", Button.class);
    view2131624150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityForgetPsw = finder.findRequiredViewAsType(source, R.id.activity_forget_psw, "field 'activityForgetPsw'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNum = null;
    target.codeNum = null;
    target.getAuthenCode = null;
    target.forgetConfirm = null;
    target.activityForgetPsw = null;

    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624150.setOnClickListener(null);
    view2131624150 = null;

    this.target = null;
  }
}
