package com.zalrevan.xinxun_customer.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

/**
 * Binds PlayVideoActivity's back and mLiveName fields to views found in the source, and unbind
 * clears them. A second unbind throws IllegalStateException because the first one nulls the
 * target.
 */
public class PlayVideoActivity_ViewBinding<T extends PlayVideoActivity> implements Unbinder {
  protected T target;

  public PlayVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // These are required lookups, so a missing or wrongly typed view makes binding fail instead of
    // leaving the field null.
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.mLiveName = finder.findRequiredViewAsType(source, R.id.live_name, "field 'mLiveName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.mLiveName = null;

    this.target = null;
  }
}
