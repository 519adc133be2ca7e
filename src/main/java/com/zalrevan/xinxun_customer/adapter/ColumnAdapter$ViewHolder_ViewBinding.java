/*
 * Fills and clears the view fields of a ColumnAdapter.ViewHolder. The constructor resolves each
 * field from the source by resource id through the Finder and assigns it directly on the holder.
 * The binding keeps the holder so that unbind can later null every one of those same fields.
 * Construction must come first, and unbind may run only once because it drops the holder reference
 * after clearing.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_customer.R;

public class ColumnAdapter$ViewHolder_ViewBinding<T extends ColumnAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * source is whatever was passed to ButterKnife.bind, here the row View; the Finder decides how
   * each id is looked up inside it.
   */
  public ColumnAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the quoted field when the id is absent
    // or the view is not of the given class, so every one of these ids must exist in the row
    // layout.
    target.topicName = finder.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
    target.topicFollowNum = finder.findRequiredViewAsType(source, R.id.topic_follow_num, "field 'topicFollowNum'", TextView.class);
    target.itemFollowButton = finder.findRequiredViewAsType(source, R.id.item_follow_button, "field 'itemFollowButton'", LinearLayout.class);
    target.itemFollowselectButton = finder.findRequiredViewAsType(source, R.id.item_followselect_button, "field 'itemFollowselectButton'", LinearLayout.class);
    target.itemTitlecoum = finder.findRequiredViewAsType(source, R.id.item_titlecoum, "field 'itemTitlecoum'", LinearLayout.class);
    target.itemTop = finder.findRequiredViewAsType(source, R.id.item_top, "field 'itemTop'", RelativeLayout.class);
    target.questionsTitle = finder.findRequiredViewAsType(source, R.id.questions_title, "field 'questionsTitle'", TextView.class);
    target.questionsContent = finder.findRequiredViewAsType(source, R.id.questions_content, "field 'questionsContent'", TextView.class);
    target.quesTime = finder.findRequiredViewAsType(source, R.id.ques_time, "field 'quesTime'", TextView.class);
    target.quesReply = finder.findRequiredViewAsType(source, R.id.ques_reply, "field 'quesReply'", TextView.class);
    target.linearlayoutSaysay = finder.findRequiredViewAsType(source, R.id.linearlayout_saysay, "field 'linearlayoutSaysay'", LinearLayout.class);
    target.columnsName = finder.findRequiredViewAsType(source, R.id.columns_name, "field 'columnsName'", TextView.class);
    target.commentNum = finder.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    target.itemButton = finder.findRequiredViewAsType(source, R.id.item_button, "field 'itemButton'", LinearLayout.class);
    target.questionItem = finder.findRequiredViewAsType(source, R.id.question_item, "field 'questionItem'", LinearLayout.class);
    // questionLine is declared as a plain View, so no type check or cast is applied.
    target.questionLine = finder.findRequiredView(source, R.id.question_line, "field 'questionLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicName = null;
    target.topicFollowNum = null;
    target.itemFollowButton = null;
    target.itemFollowselectButton = null;
    target.itemTitlecoum = null;
    target.itemTop = null;
    target.questionsTitle = null;
    target.questionsContent = null;
    target.quesTime = null;
    target.quesReply = null;
    target.linearlayoutSaysay = null;
    target.columnsName = null;
    target.commentNum = null;
    target.itemButton = null;
    target.questionItem = null;
    target.questionLine = null;

    // Clearing the reference releases this binding's hold on the holder and makes the null check
    // above reject any later call.
    this.target = null;
  }
}
