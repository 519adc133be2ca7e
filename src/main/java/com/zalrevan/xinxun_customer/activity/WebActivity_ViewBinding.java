/*
 * Fills WebActivity's five logo image fields and its error icon field from the source through
 * ButterKnife's Finder. It also makes the proess_erroritem view call target.onClick through a
 * debouncing listener. unbind reverses this: it nulls those fields, detaches the listener and
 * drops the target.
 */
package com.zalrevan.xinxun_customer.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View procErrorItemView;

  public WebActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups throw if the layout lacks the id or the view has another type; the
    // quoted field description appears in the error.
    target.iconLogon1 = finder.findRequiredViewAsType(source, R.id.icon_logon1, "field 'iconLogon1'", SimpleDraweeView.class);
    target.iconLogon2 = finder.findRequiredViewAsType(source, R.id.icon_logon2, "field 'iconLogon2'", SimpleDraweeView.class);
    target.iconLogon3 = finder.findRequiredViewAsType(source, R.id.icon_logon3, "field 'iconLogon3'", SimpleDraweeView.class);
    target.iconLogon4 = finder.findRequiredViewAsType(source, R.id.icon_logon4, "field 'iconLogon4'", SimpleDraweeView.class);
    target.iconLogon5 = finder.findRequiredViewAsType(source, R.id.icon_logon5, "field 'iconLogon5'", SimpleDraweeView.class);
    target.iconError = finder.findRequiredViewAsType(source, R.id.icon_error, "field 'iconError'", SimpleDraweeView.class);
    View view = finder.findRequiredView(source, R.id.proess_erroritem, "method 'onClick'");
    procErrorItemView = view;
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
    // A second unbind finds target already null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconLogon1 = null;
    target.iconLogon2 = null;
    target.iconLogon3 = null;
    target.iconLogon4 = null;
    target.iconLogon5 = null;
    target.iconError = null;

    procErrorItemView.setOnClickListener(null);
    procErrorItemView = null;

    this.target = null;
  }
}
