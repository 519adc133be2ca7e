/*
 * Sets SignActivity's loading image view from the source when built and nulls it on unbind. It
 * keeps the target until then, so unbinding twice throws.
 */
package com.zalrevan.xinxun_customer.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.R;

public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
  protected T target;

  public SignActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if image_pross is missing from the source or is not a SimpleDraweeView.
    target.imagePross = finder.findRequiredViewAsType(source, R.id.image_pross, "field 'imagePross'", SimpleDraweeView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePross = null;

    this.target = null;
  }
}
