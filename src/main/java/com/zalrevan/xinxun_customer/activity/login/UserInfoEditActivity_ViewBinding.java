/*
 * Binds the activity's views and later undoes the binding. The constructor looks up each required
 * view by id and casts it into the matching target field. For the five clickable rows it also
 * installs a DebouncingOnClickListener that forwards to target.onClick and keeps each row in a
 * private field. unbind reverses this: it clears the target's fields and the stored rows'
 * listeners, then drops the target, so a second call throws.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.R;

// Generated code from Butter Knife. Do not modify!
public class UserInfoEditActivity_ViewBinding<T extends UserInfoEditActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  protected T target;

  /**
   * The five view fields hold the clickable rows only so unbind can remove their listeners.
   */
  private View view2131624081;

  private View view2131624217;

  private View view2131624219;

  private View view2131624225;

  private View view2131624222;

  /**
   * A missing id or a view of the wrong type fails here, inside findRequiredView or castView,
   * instead of leaving null fields in the activity.
   */
  public UserInfoEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // R.id.list_item fills rlAvatar; the description string is used only in the error raised when
    // the view is absent.
    view = finder.findRequiredView(source, R.id.list_item, "field 'rlAvatar' and method 'onClick'");
    target.rlAvatar = finder.castView(view, R.id.list_item, "field 'rlAvatar'", RelativeLayout.class);
    view2131624081 = view;
    // Debouncing ignores a second tap that comes before the next frame, so a fast double tap does
    // not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_edit_nick, "field 'rlNick' and method 'onClick'");
    target.rlNick = finder.castView(view, R.id.user_edit_nick, "field 'rlNick'", RelativeLayout.class);
    view2131624217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_edit_gender, "field 'rlGender' and method 'onClick'");
    target.rlGender = finder.castView(view, R.id.user_edit_gender, "field 'rlGender'", RelativeLayout.class);
    view2131624219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_edit_birth, "field 'rlBirth' and method 'onClick'");
    target.rlBirth = finder.castView(view, R.id.user_edit_birth, "field 'rlBirth'", RelativeLayout.class);
    view2131624225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound with no listener.
    target.avatar = finder.findRequiredViewAsType(source, R.id.list_avater, "field 'avatar'", SimpleDraweeView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.user_nick, "field 'nickName'", TextView.class);
    target.gender = finder.findRequiredViewAsType(source, R.id.user_gender, "field 'gender'", TextView.class);
    target.birth = finder.findRequiredViewAsType(source, R.id.user_birth, "field 'birth'", TextView.class);
    target.userInsert = finder.findRequiredViewAsType(source, R.id.user_insert, "field 'userInsert'", EditText.class);
    target.userAdress = finder.findRequiredViewAsType(source, R.id.user_adress, "field 'userAdress'", TextView.class);
    // The address row is bound after the text views but wired the same way as the other rows.
    view = finder.findRequiredView(source, R.id.user_edit_adress, "field 'userEditAdress' and method 'onClick'");
    target.userEditAdress = finder.castView(view, R.id.user_edit_adress, "field 'userEditAdress'", RelativeLayout.class);
    view2131624222 = view;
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
    // Rejects a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views, so the activity must not touch them after unbinding.
    target.rlAvatar = null;
    target.rlNick = null;
    target.rlGender = null;
    target.rlBirth = null;
    target.avatar = null;
    target.nickName = null;
    target.gender = null;
    target.birth = null;
    target.userInsert = null;
    target.userAdress = null;
    target.userEditAdress = null;

    // Listeners are removed from the saved rows so they no longer hold the target.
    view2131624081.setOnClickListener(null);
    view2131624081 = null;
    view2131624217.setOnClickListener(null);
    view2131624217 = null;
    view2131624219.setOnClickListener(null);
    view2131624219 = null;
    view2131624225.setOnClickListener(null);
    view2131624225 = null;
    view2131624222.setOnClickListener(null);
    view2131624222 = null;

    this.target = null;
  }
}
