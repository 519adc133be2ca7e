/*
 * Lists topic items in a ListView, each row showing the topic's name, follower and discussion
 * counts, its first question and all of its saysay entries, plus a follow toggle. getView reuses
 * or inflates one row layout, then addAriticle fills it, rebuilding the saysay rows on every bind
 * and wiring click listeners that open web pages through ListenerMethod. Follow and unfollow
 * clicks send requests through MyApp's HTTP object with a Handler from getHandler, whose callback
 * flips the row's button pair and asks the owning TopicColumnFragment to refresh. The adapter
 * keeps its own copy of the item list.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.ProblemBean;
import com.zalrevan.xinxun_customer.bean.SaySayBean;
import com.zalrevan.xinxun_customer.bean.TopicItemBean;
import com.zalrevan.xinxun_customer.fragments.TopicColumnFragment;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.interfaces.HttpCallBack;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.TimeUtil;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

public class ColumnAdapter extends BaseAdapter {
    /**
     * The adapter's own copy, filled by setList; getCount, getItem and getItemViewType all index
     * into it by position.
     */
    List<TopicItemBean> list;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Asked to refresh after every successful follow or unfollow.
     */
    TopicColumnFragment fragment;
    public ColumnAdapter(Activity activity, List<TopicItemBean> list, TopicColumnFragment fragment) {
        this.activity=activity;
        this.fragment=fragment;
        setList(list);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the contents of the adapter's own list instead of keeping the caller's reference,
     * so later changes to the passed list do not show up; a null argument throws from addAll. It
     * does not call notifyDataSetChanged itself.
     */
    public void setList(List<TopicItemBean> list) {
        if (this.list==null){
            // Created once, on the first call from the constructor; later calls clear and refill
            // the same ArrayList.
            this.list=new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow its item across setList calls.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires this value to lie in 0 to getViewTypeCount() minus 1, so bean types
        // must stay within 0..3.
        return list.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the same layout, but this count must still cover the largest type value
        // returned above.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        TopicItemBean bean= (TopicItemBean) getItem(position);
        // A fresh row is inflated with a null parent, so the root's XML layout params are not
        // applied; the holder is stored as the tag for reuse.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.listview_item_ariticlehascomment,null);
            ViewHolder ariticleHollder=new ViewHolder(convertView);
            convertView.setTag(ariticleHollder);
        }else {
            // A recycled row whose tag is already a ViewHolder is reused as is; any other row is
            // discarded and replaced by a new inflation.
            if (convertView.getTag() instanceof  ViewHolder){

            }else{
                convertView=inflater.inflate(R.layout.listview_item_ariticlehascomment,null);
                ViewHolder ariticleHollder=new ViewHolder(convertView);
                convertView.setTag(ariticleHollder);
            }
        }
        // By here the tag is always a ViewHolder, set by one of the branches above.
        ViewHolder ariticleHollder= (ViewHolder) convertView.getTag();
        addAriticle(convertView,bean,ariticleHollder);
        return convertView;
    }
    /**
     * Because rows are recycled, each view's text, visibility and listener is set on every call;
     * anything skipped would keep the previous item's value.
     */
    private void addAriticle(View convertView, TopicItemBean bean,ViewHolder ariticleHollder) {
        ariticleHollder.topicName.setText("#"+bean.getName()+"#");
        ariticleHollder.topicFollowNum.setText(bean.getFollow_num()+"关注");
        // Any nonzero isFollow counts as followed, and only one of the two follow buttons is
        // visible at a time.
        if (bean.getIsFollow()!=0){
            ariticleHollder.itemFollowButton.setVisibility(View.GONE);
            ariticleHollder.itemFollowselectButton.setVisibility(View.VISIBLE);
        }else{
            ariticleHollder.itemFollowButton.setVisibility(View.VISIBLE);
            ariticleHollder.itemFollowselectButton.setVisibility(View.GONE);
        }
        setButtonClick(convertView,bean,ariticleHollder);
        ariticleHollder.columnsName.setText(bean.getColumns_name());
        ariticleHollder.commentNum.setText(bean.getComment_num()+"讨论");
        List<ProblemBean> problemBeens=bean.getQuestions();
        // Only the first question is shown, even when several are present.
        if (problemBeens!=null&&problemBeens.size()>0){
            setProblemBean(problemBeens.get(0),ariticleHollder);
        }else {
            ariticleHollder.questionItem.setVisibility(View.GONE);
        }
        // The line is reset to visible and hidden below only when the item has neither saysay
        // entries nor questions; for example, no questions but two saysay entries keeps it
        // visible.
        ariticleHollder.questionLine.setVisibility(View.VISIBLE);
        List<SaySayBean> saySayBeen = bean.getSaysay();
        if (saySayBeen != null&&saySayBeen.size()>0) {
            // The container is cleared first because a recycled row still holds the previous
            // item's saysay views; without this they would pile up.
            ariticleHollder.linearlayoutSaysay.removeAllViews();
            for (SaySayBean saySayBean : saySayBeen) {
                addSaySayBean(saySayBean, ariticleHollder.linearlayoutSaysay);
            }
        } else {
            ariticleHollder.linearlayoutSaysay.removeAllViews();
            if (bean.getQuestions()==null||bean.getQuestions().size()<=0){
                ariticleHollder.questionLine.setVisibility(View.GONE);
            }
        }
        // The bean travels with the listener and comes back as onClick's bean argument, so a
        // recycled row opens the topic it currently shows.
        ariticleHollder.itemButton.setOnClickListener(new MClickListener(bean, ariticleHollder, 0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                TopicItemBean b= (TopicItemBean) bean;
                ListenerMethod.founction_ToWeb(" ", "/topicDetail.html?id=" + b.getTopic_id());
            }
        });
    }

    /**
     * A null problemBean hides the whole question block; otherwise the listener is replaced on
     * each bind with one carrying the current question.
     */
    private void setProblemBean(ProblemBean problemBean, ViewHolder ariticleHollder) {
        if (problemBean==null){
            ariticleHollder.questionItem.setVisibility(View.GONE);
        }else {
            ariticleHollder.questionItem.setVisibility(View.VISIBLE);
            ariticleHollder.questionsTitle.setText(problemBean.getTitle());
            ariticleHollder.quesReply.setText(problemBean.getReply()+"个回答");
            ariticleHollder.questionsContent.setText(problemBean.getContent());
            // Appending "000" to the number's text multiplies it by 1000, e.g. 1500000000 becomes
            // "1500000000000", before TimeUtil.listTime formats it.
            ariticleHollder.quesTime.setText(TimeUtil.listTime(problemBean.getQues_time() + "000"));
            ariticleHollder.questionItem.setOnClickListener(new MClickListener(problemBean,null,0){
                @Override
                public void onClick(View view, Object bean, Object holldler, int position) {
                    ProblemBean b= (ProblemBean) bean;
                    ListenerMethod.founction_ToWeb("问答", "/answerDetail.html?id=" + b.getQuestions_id());
                }
            });
        }
    }

    /**
     * Inflates one saysay row, fills avatar, nickname, title, time and reply count, and appends it
     * to sayLinear; the expert label is always hidden and the auth badge shows for any nonzero
     * is_auth.
     */
    private void addSaySayBean(SaySayBean saySayBean, LinearLayout sayLinear) {
        View v = inflater.inflate(R.layout.listview_item_topic_comment,  null);
        SimpleDraweeView saysayAvatar = (SimpleDraweeView) v.findViewById(R.id.saysay_avatar);
        TextView saysayTitle = (TextView) v.findViewById(R.id.saysay_title);
        TextView saysayIsExpert = (TextView) v.findViewById(R.id.saysay_is_expert);
        SimpleDraweeView saysay_is_auth= (SimpleDraweeView) v.findViewById(R.id.saysay_is_auth);
        LinearLayout layout= (LinearLayout) v.findViewById(R.id.name_item);
        TextView saysayConent = (TextView) v.findViewById(R.id.saysay_conent);
        TextView saysayPublishTime = (TextView) v.findViewById(R.id.saysay_publish_time);
        TextView saysayResultnum = (TextView) v.findViewById(R.id.saysay_resultnum);
        saysayAvatar.setImageURI(UriUtil.getUri(saySayBean.getAvatar()));
        saysayTitle.setText(saySayBean.getNickname());
        saysayIsExpert.setVisibility(View.GONE);
        if (saySayBean.getIs_auth()==0){
            saysay_is_auth.setVisibility(View.GONE);
        }else{
            saysay_is_auth.setVisibility(View.VISIBLE);
        }
        saysayConent.setText(saySayBean.getTitle());
        saysayPublishTime.setText(TimeUtil.listTime(saySayBean.getPublish_time() + "000"));
        saysayResultnum.setText(saySayBean.getReply() + "个回复");
        // Each saysay row opens its detail page at JSUrl.sayDetailComment followed by the say_id.
        v.setOnClickListener(new MClickListener(saySayBean,null,0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
               SaySayBean b= (SaySayBean) bean;
                ListenerMethod.founction_ToWeb("说说", JSUrl.sayDetailComment + b.getSay_id());
            }
        });
        sayLinear.addView(v);
    }

    /**
     * Wires both follow buttons; the holder goes through the listener so the callbacks toggle the
     * views of this row.
     */
    private void setButtonClick(View convertView,TopicItemBean bean,ViewHolder ariticleHollder){
        ariticleHollder.itemFollowButton.setOnClickListener(new MClickListener(bean,ariticleHollder,0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                final ViewHolder ariticleHollder= (ViewHolder) holldler;
                final TopicItemBean b= (TopicItemBean) bean;
                // Sends the topic id as a string with type "4". When the response carries a
                // follow_id, Do(int) stores it in the bean so a later unfollow can send it;
                // without one, Do() only flips the buttons.
                addFollow(""+b.getTopic_id(), "4", new HttpCallBack() {
                    @Override
                    public void Do(int follow_id) {
                        ToastShow.showShort(activity,"已关注");
                        b.setFollow_id(follow_id);
                        ariticleHollder.itemFollowButton.setVisibility(View.GONE);
                        ariticleHollder.itemFollowselectButton.setVisibility(View.VISIBLE);
                        fragment.onRefresh();
                    }

                    @Override
                    public void Do() {
                        ToastShow.showShort(activity,"已关注");
                        ariticleHollder.itemFollowButton.setVisibility(View.GONE);
                        ariticleHollder.itemFollowselectButton.setVisibility(View.VISIBLE);
                        fragment.onRefresh();
                    }
                });
            }
        });
        ariticleHollder.itemFollowselectButton.setOnClickListener(new MClickListener(bean,ariticleHollder,0){
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                final ViewHolder ariticleHollder= (ViewHolder) holldler;
                final TopicItemBean b= (TopicItemBean) bean;
                // A follow_id of 0 means the bean has no id to send, so unfollow stops with a
                // failure toast and makes no request.
                if (b.getFollow_id() ==0){
                    ToastShow.showShort(activity,"取消失败");
                }else{
                    delFollow(""+b.getFollow_id(), new HttpCallBack() {
                        @Override
                        public void Do() {
                            ToastShow.showShort(activity,"已取消");
                            ariticleHollder.itemFollowButton.setVisibility(View.VISIBLE);
                            ariticleHollder.itemFollowselectButton.setVisibility(View.GONE);
                            fragment.onRefresh();
                        }
                        @Override
                        public void Do(int follow_id) {

                        }
                    });
                }
            }
        });
    }
    /**
     * Each request gets a fresh Handler from getHandler, so every request reports to its own
     * callback.
     */
    private void addFollow(String id,String type,HttpCallBack callBack){
        MyApp.getApp().HTTP.addFollow(getHandler(callBack),
                id,type);
    }

    private void delFollow(String id,HttpCallBack callBack){
        MyApp.getApp().HTTP.delFollow(getHandler(callBack),
                id);
    }

    /**
     * A Handler built with no Looper argument binds to the creating thread's Looper; here that is
     * the thread running the click listener, so the callbacks and toasts run there.
     */
    private Handler getHandler(final HttpCallBack callBack){
        return new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 0 is the success path: once FastJsonUtil.JsonToCheck accepts the body, an
                // empty follow_id calls Do() and any other value calls Do with the parsed int, so
                // a non-numeric follow_id makes Integer.parseInt throw. A rejected body shows
                // JsonToCheck_String's text as a toast.
                switch (msg.what){
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            String s= JSONObject.parseObject((String) msg.obj).getString("follow_id");
                            if (StringUtil.isEmpty(s)){
                                callBack.Do();
                            }else {
                                callBack.Do(Integer.parseInt(s));
                            }
                        }else{
                            ToastShow.showShort(activity,FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    // On error, msg.obj is shown directly as toast text; any other what value is
                    // ignored.
                    case HttpStringUtil.ERROR:
                        ToastShow.showShort(activity,(String)msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Holds the row's views. The constructor fills the package-private fields through ButterKnife,
     * which uses ColumnAdapter$ViewHolder_ViewBinding to assign each annotated id.
     */
    static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
        @BindView(R.id.topic_name)
        TextView topicName;
        @BindView(R.id.topic_follow_num)
        TextView topicFollowNum;
        @BindView(R.id.item_follow_button)
        LinearLayout itemFollowButton;
        @BindView(R.id.item_followselect_button)
        LinearLayout itemFollowselectButton;
        @BindView(R.id.item_titlecoum)
        LinearLayout itemTitlecoum;
        @BindView(R.id.item_top)
        RelativeLayout itemTop;
        @BindView(R.id.questions_title)
        TextView questionsTitle;
        @BindView(R.id.questions_content)
        TextView questionsContent;
        @BindView(R.id.ques_time)
        TextView quesTime;
        @BindView(R.id.ques_reply)
        TextView quesReply;
        @BindView(R.id.linearlayout_saysay)
        LinearLayout linearlayoutSaysay;
        @BindView(R.id.columns_name)
        TextView columnsName;
        @BindView(R.id.comment_num)
        TextView commentNum;
        @BindView(R.id.item_button)
        LinearLayout itemButton;
        @BindView(R.id.question_item)
        LinearLayout questionItem;
        @BindView(R.id.question_line)
        View questionLine;
    }
}
