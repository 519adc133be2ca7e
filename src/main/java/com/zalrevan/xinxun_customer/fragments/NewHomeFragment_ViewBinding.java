/*
 * Binds NewHomeFragment's views from source with ButterKnife and sends every clickable one to the
 * fragment's single onClick, which must tell them apart by the View it receives. Fifteen fields
 * are set on the fragment; seven of the thirteen clickable views are among them, and the other six
 * are kept only here. Each clickable view has a private field so unbind can detach its listener
 * after clearing the fragment's fields. unbind may run only once, after the constructor has
 * finished.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import com.daimajia.slider.library.SliderLayout;
import com.zalrevan.xinxun_customer.customui.ui_horiztilscrollview.ViewPagerIndicator;
import com.zalrevan.xinxun_customer.customui.ui_scrollview.ObservableScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class NewHomeFragment_ViewBinding<T extends NewHomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach this view's listener; the twelve view fields below serve the same
   * purpose.
   */
  private View markBtnAppFunctionView;

  private View markBtnServiceFunctionView;

  private View markBtnOnlinetalkView;

  private View markBtnAppointmentexpertView;

  private View markBtnAddMoreTabView;

  private View markBtnInstudioView;

  private View markHomeUsericonItemView;

  private View expertstudioView;

  private View btnHomeMessageButtonView;

  private View btnBtConversationView;

  private View btnBtEvaluationView;

  private View btnBtDirectseedingView;

  private View btnBtCurriculumView;

  public NewHomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    // Stored for unbind, while the listeners capture the final parameter target directly.
    this.target = target;

    // Reused for each clickable lookup, so every block must read it before the next
    // findRequiredView replaces it.
    View view;
    // These seven lookups are plain fields with no listener, and each throws if the id is missing
    // or has another type.
    target.roomNum = finder.findRequiredViewAsType(source, R.id.room_num, "field 'roomNum'", TextView.class);
    target.markTab = finder.findRequiredViewAsType(source, R.id.mark_tab, "field 'markTab'", ViewPagerIndicator.class);
    target.markViewpager = finder.findRequiredViewAsType(source, R.id.mark_viewpager, "field 'markViewpager'", ViewPager.class);
    target.markViewSlider = finder.findRequiredViewAsType(source, R.id.mark_view_slider, "field 'markViewSlider'", SliderLayout.class);
    target.markLampText = finder.findRequiredViewAsType(source, R.id.mark_lamp_text, "field 'markLampText'", TextSwitcher.class);
    // The layout must hold an ObservableScrollView at mark_scroll_item, because the lookup casts
    // to that class.
    target.markScrollItem = finder.findRequiredViewAsType(source, R.id.mark_scroll_item, "field 'markScrollItem'", ObservableScrollView.class);
    target.markLayoutItem = finder.findRequiredViewAsType(source, R.id.mark_layout_item, "field 'markLayoutItem'", LinearLayout.class);
    // A view that is both a field and a click target is found once, then cast, so the field and
    // the listener share one view object.
    view = finder.findRequiredView(source, R.id.mark_btn_app_function, "field 'markBtnAppFunction' and method 'onClick'");
    // castView throws if the view at mark_btn_app_function is not a RelativeLayout.
    target.markBtnAppFunction = finder.castView(view, R.id.mark_btn_app_function, "field 'markBtnAppFunction'", RelativeLayout.class);
    markBtnAppFunctionView = view;
    // All the listeners share one debounce switch, so a click on any bound view right after
    // another is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same find, cast, keep and listen steps apply to each of the remaining six RelativeLayout
    // targets.
    view = finder.findRequiredView(source, R.id.mark_btn_service_function, "field 'markBtnServiceFunction' and method 'onClick'");
    target.markBtnServiceFunction = finder.castView(view, R.id.mark_btn_service_function, "field 'markBtnServiceFunction'", RelativeLayout.class);
    markBtnServiceFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // If the layout put a LinearLayout at mark_btn_onlinetalk, castView would throw here and no
    // later view would be bound.
    view = finder.findRequiredView(source, R.id.mark_btn_onlinetalk, "field 'markBtnOnlinetalk' and method 'onClick'");
    target.markBtnOnlinetalk = finder.castView(view, R.id.mark_btn_onlinetalk, "field 'markBtnOnlinetalk'", RelativeLayout.class);
    markBtnOnlinetalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message names the field and method, and it appears in the exception when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.mark_btn_appointmentexpert, "field 'markBtnAppointmentexpert' and method 'onClick'");
    target.markBtnAppointmentexpert = finder.castView(view, R.id.mark_btn_appointmentexpert, "field 'markBtnAppointmentexpert'", RelativeLayout.class);
    markBtnAppointmentexpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mark_btn_add_more_tab, "field 'markBtnAddMoreTab' and method 'onClick'");
    target.markBtnAddMoreTab = finder.castView(view, R.id.mark_btn_add_more_tab, "field 'markBtnAddMoreTab'", RelativeLayout.class);
    markBtnAddMoreTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fragment field and the private field point to the same view.
    view = finder.findRequiredView(source, R.id.mark_btn_instudio, "field 'markBtnInstudio' and method 'onClick'");
    target.markBtnInstudio = finder.castView(view, R.id.mark_btn_instudio, "field 'markBtnInstudio'", RelativeLayout.class);
    markBtnInstudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the seven targets that also become fragment fields.
    view = finder.findRequiredView(source, R.id.mark_home_usericon_item, "field 'markHomeUsericonItem' and method 'onClick'");
    target.markHomeUsericonItem = finder.castView(view, R.id.mark_home_usericon_item, "field 'markHomeUsericonItem'", RelativeLayout.class);
    markHomeUsericonItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The drawer count text sits between the click targets in the order of binding but gets no
    // listener.
    target.markHomeDrawerNum = finder.findRequiredViewAsType(source, R.id.mark_home_drawer_num, "field 'markHomeDrawerNum'", TextView.class);
    // From here on, the six views are click targets only and get no fragment field, so onClick can
    // reach them only through the View it receives.
    view = finder.findRequiredView(source, R.id.expertstudio, "method 'onClick'");
    expertstudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Kept in btnHomeMessageButtonView only so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.btn_home_message_button, "method 'onClick'");
    btnHomeMessageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bt_conversation, "method 'onClick'");
    btnBtConversationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bt_evaluation, "method 'onClick'");
    btnBtEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bt_directseeding, "method 'onClick'");
    btnBtDirectseedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last click target, after which the constructor has bound all fifteen fields and thirteen
    // listeners.
    view = finder.findRequiredView(source, R.id.btn_bt_curriculum, "method 'onClick'");
    btnBtCurriculumView = view;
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
    // A second call throws IllegalStateException, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment holds no references to the bound views.
    target.roomNum = null;
    target.markTab = null;
    target.markViewpager = null;
    target.markViewSlider = null;
    target.markLampText = null;
    target.markScrollItem = null;
    target.markLayoutItem = null;
    target.markBtnAppFunction = null;
    target.markBtnServiceFunction = null;
    target.markBtnOnlinetalk = null;
    target.markBtnAppointmentexpert = null;
    target.markBtnAddMoreTab = null;
    target.markBtnInstudio = null;
    target.markHomeUsericonItem = null;
    target.markHomeDrawerNum = null;

    // Each listener is removed before its reference is dropped; the listeners hold target, so this
    // breaks the link from the views back to the fragment.
    markBtnAppFunctionView.setOnClickListener(null);
    markBtnAppFunctionView = null;
    markBtnServiceFunctionView.setOnClickListener(null);
    markBtnServiceFunctionView = null;
    markBtnOnlinetalkView.setOnClickListener(null);
    markBtnOnlinetalkView = null;
    markBtnAppointmentexpertView.setOnClickListener(null);
    markBtnAppointmentexpertView = null;
    markBtnAddMoreTabView.setOnClickListener(null);
    markBtnAddMoreTabView = null;
    markBtnInstudioView.setOnClickListener(null);
    markBtnInstudioView = null;
    markHomeUsericonItemView.setOnClickListener(null);
    markHomeUsericonItemView = null;
    expertstudioView.setOnClickListener(null);
    expertstudioView = null;
    btnHomeMessageButtonView.setOnClickListener(null);
    btnHomeMessageButtonView = null;
    btnBtConversationView.setOnClickListener(null);
    btnBtConversationView = null;
    btnBtEvaluationView.setOnClickListener(null);
    btnBtEvaluationView = null;
    btnBtDirectseedingView.setOnClickListener(null);
    btnBtDirectseedingView = null;
    btnBtCurriculumView.setOnClickListener(null);
    btnBtCurriculumView = null;

    // Marks the binding as spent, which the check at the top of unbind relies on.
    this.target = null;
  }
}
