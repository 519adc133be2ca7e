/*
 * Sets SelectCityActivity's list view and letter bar from the view source when it is built, and
 * nulls them again on unbind. The binding holds the target until then, so a second unbind throws.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.customui.ui_view.QuicLocationBar;

public class SelectCityActivity_ViewBinding<T extends SelectCityActivity> implements Unbinder {
  protected T target;

  public SelectCityActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type, so the layout must contain both views.
    target.myListView = finder.findRequiredViewAsType(source, R.id.select_city_listview, "field 'myListView'", ListView.class);
    target.wordBar = finder.findRequiredViewAsType(source, R.id.select_city_firstword, "field 'wordBar'", QuicLocationBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. A repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myListView = null;
    target.wordBar = null;

    this.target = null;
  }
}
