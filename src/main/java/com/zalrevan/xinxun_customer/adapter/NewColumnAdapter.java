/*
 * Feeds a RecyclerView with article list items, choosing one of four row layouts for each item
 * from its type and format fields. getItemViewType maps each bean to a view-type number,
 * onCreateViewHolder inflates the matching layout into a holder, and onBindViewHolder picks a fill
 * method from the holder's class. Topic rows also post follow and unfollow requests through
 * OkHttpUtil and, when the server confirms, flip the follow buttons and ask the owning fragment to
 * refresh. Tapping a row or one of its sub-blocks opens a web page through
 * ListenerMethod.founction_ToWeb, with the item's id in the query string.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.AriticleItemBean;
import com.zalrevan.xinxun_customer.bean.ProblemBean;
import com.zalrevan.xinxun_customer.bean.SaySayBean;
import com.zalrevan.xinxun_customer.fragments.NewColumnFragment;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.TimeUtil;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpUrl;
import com.zalrevan.xinxun_customer.utils.httputil.OkHttpUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own list of beans, separate from the caller's list. The numbers 0 to 3 from
 * getItemViewType are the only link between that list and the four holder classes below.
 */
public class NewColumnAdapter extends RecyclerView.Adapter{
    Activity activity;
    List<AriticleItemBean> datas;
    /**
     * Set only when the constructor gets a non-null activity. onCreateViewHolder and addSaySayBean
     * both inflate through it.
     */
    LayoutInflater inflater;
    /**
     * Its Refresh method is called after a follow or unfollow succeeds.
     */
    NewColumnFragment fragment;
    public NewColumnAdapter(Activity activity,List<AriticleItemBean> data,NewColumnFragment fragment){
        this.activity = activity;
        this.fragment = fragment;
        if(activity!= null) inflater = LayoutInflater.from(activity);
        // The caller's list is copied here rather than kept, so later changes to that list do not
        // reach the adapter.
        setList(data);
    }
    /**
     * Creates the backing list on first use, then clears and refills it. The data argument must be
     * non-null, because addAll throws on null. No notify call is made here, so whoever replaces
     * the data must also refresh the RecyclerView.
     */
    public void setList(List<AriticleItemBean> data){
        if (datas == null) datas = new ArrayList<AriticleItemBean>();
        datas.clear();
        datas.addAll(data);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 0:
                View view_news= inflater.inflate(R.layout.listview_item_imageandwordsnews,null);
                holder = new NewsHollder(view_news);
                break;
            case 1:
                View view_imageNews= inflater.inflate(R.layout.listview_item_imagenews,null);
                holder = new ImageNewsHollder(view_imageNews);
                break;
            case 2:
                View view = inflater.inflate(R.layout.listview_item_ariticlenocomment,null);
                holder = new NoImageNewsHollder(view);
                break;
            case 3:
                View view_ty = inflater.inflate(R.layout.listview_item_ariticlehascomment,null);
                holder = new TopicViewHolder(view_ty);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AriticleItemBean bean = datas.get(position);
        if (holder instanceof TopicViewHolder){
            addAriticle(bean,(TopicViewHolder)holder);
        }
        else
            if (holder instanceof NewsHollder){
                addNews(bean,(NewsHollder) holder);
            }
        else
            if (holder instanceof ImageNewsHollder){
                addImageNews(bean, (ImageNewsHollder) holder);
        }
        else
            if (holder instanceof NoImageNewsHollder){
                addNoImageNews(bean, (NoImageNewsHollder) holder);
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        AriticleItemBean bean = datas.get(position);
        if (bean.getType() == 1 || bean.getType() == 0){
            switch (bean.getFormat()){
                case 102:
                    type = 1;
                    break;
                case 103:
                    type = 2;
                    break;
            }
        }else {
            type = 3;
        }
        return type;
    }

    /**
     * Holds the views of a topic row for view type 3. The two follow layouts are toggled so that
     * only one of them is visible at a time.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView topicName;//话题名称
        TextView topicFollowNum;//粉丝数量
        LinearLayout itemFollowButton;//关注
        LinearLayout itemFollowselectButton;//已关注
        LinearLayout itemTitlecoum;
        RelativeLayout itemTop;
        TextView questionsTitle;//问题标题
        TextView questionsContent;//问题内容
        TextView quesTime;//发布时间
        TextView quesReply;//回复
        LinearLayout linearlayoutSaysay;//说说
        TextView columnsName;//所属话题
        TextView commentNum;//回复总数
        LinearLayout itemButton;//整体点击
        LinearLayout questionItem;//整块问答
        View questionLine;
        /**
         * Looks up every child once per holder, so binding a recycled row does no view lookups.
         */
        TopicViewHolder(View view){
            super(view);
            topicName = (TextView) view.findViewById(R.id.topic_name);
            topicFollowNum = (TextView) view.findViewById(R.id.topic_follow_num);
            itemFollowButton = (LinearLayout) view.findViewById(R.id.item_follow_button);
            itemFollowselectButton = (LinearLayout) view.findViewById(R.id.item_followselect_button);
            itemTitlecoum = (LinearLayout) view.findViewById(R.id.item_titlecoum);
            itemTop = (RelativeLayout) view.findViewById(R.id.item_top);
            questionsTitle = (TextView) view.findViewById(R.id.questions_title);
            questionsContent = (TextView) view.findViewById(R.id.questions_content);
            quesTime = (TextView) view.findViewById(R.id.ques_time);
            quesReply = (TextView) view.findViewById(R.id.ques_reply);
            linearlayoutSaysay = (LinearLayout) view.findViewById(R.id.linearlayout_saysay);
            columnsName = (TextView) view.findViewById(R.id.columns_name);
            commentNum = (TextView) view.findViewById(R.id.comment_num);
            itemButton = (LinearLayout) view.findViewById(R.id.item_button);
            questionItem = (LinearLayout) view.findViewById(R.id.question_item);
            questionLine = view.findViewById(R.id.question_line);
        }
    }
    /**
     * Row with one thumbnail, used for view type 0.
     */
    public static class NewsHollder extends RecyclerView.ViewHolder{
        RelativeLayout item_button;//整个按钮
        TextView title;//标题
        TextView source_name;//来源
        TextView publish_time;//时间
        TextView comment_num;//评论总数
        SimpleDraweeView main_image;//图片
        SimpleDraweeView source_icon;//来源图标
        public NewsHollder(View v){
            super(v);
            item_button = (RelativeLayout) v.findViewById(R.id.item_button);
            title = (TextView) v.findViewById(R.id.item_title);
            source_name = (TextView) v.findViewById(R.id.source_name);
            publish_time = (TextView) v.findViewById(R.id.publish_time);
            comment_num = (TextView) v.findViewById(R.id.comment_num);
            main_image = (SimpleDraweeView) v.findViewById(R.id.main_image);
            source_icon = (SimpleDraweeView) v.findViewById(R.id.source_icon);
        }
    }

    /**
     * Row with three images, used for view type 1.
     */
    public static class ImageNewsHollder extends RecyclerView.ViewHolder{
        RelativeLayout item_button;//整个按钮
        TextView title;//标题
        TextView source_name;//来源
        TextView publish_time;//时间
        TextView comment_num;//评论总数
        SimpleDraweeView main_image1,main_image2,main_image3;//图片
        SimpleDraweeView source_icon;//来源图标
        public ImageNewsHollder(View v){
            super(v);
            item_button = (RelativeLayout) v.findViewById(R.id.item_button);
            title = (TextView) v.findViewById(R.id.item_title);
            main_image1 = (SimpleDraweeView) v.findViewById(R.id.main_image1);
            main_image2 = (SimpleDraweeView) v.findViewById(R.id.main_image2);
            main_image3 = (SimpleDraweeView) v.findViewById(R.id.main_image3);
            source_name = (TextView) v.findViewById(R.id.source_name);
            publish_time = (TextView) v.findViewById(R.id.publish_time);
            comment_num = (TextView) v.findViewById(R.id.comment_num);
            source_icon = (SimpleDraweeView) v.findViewById(R.id.source_icon);
        }
    }

    /**
     * Text-only row for view type 2. item_value shows the article's intro in place of images.
     */
    public static class NoImageNewsHollder extends RecyclerView.ViewHolder{
        RelativeLayout item_button;//整个按钮
        TextView title;//标题
        TextView item_value;
        TextView source_name;//来源
        TextView publish_time;//时间
        TextView comment_num;//评论总数
        SimpleDraweeView source_icon;//来源图标
        public NoImageNewsHollder(View itemView) {
            super(itemView);
            item_button = (RelativeLayout) itemView.findViewById(R.id.item_button);
            title = (TextView) itemView.findViewById(R.id.item_title);
            item_value = (TextView) itemView.findViewById(R.id.item_value);
            source_name = (TextView) itemView.findViewById(R.id.source_name);
            publish_time = (TextView) itemView.findViewById(R.id.publish_time);
            comment_num = (TextView) itemView.findViewById(R.id.comment_num);
            source_icon = (SimpleDraweeView) itemView.findViewById(R.id.source_icon);
        }
    }


    /**
     * Fills a three-image row. pic1 to pic3 go to the three image views in order, and the source
     * avatar goes to the small icon.
     */
    private void addImageNews(AriticleItemBean bean, ImageNewsHollder imageNewsHollder){
        imageNewsHollder.title.setText(bean.getTitle());
        imageNewsHollder.source_name.setText(""+bean.getSource());
        // Appending "000" to the publish time turns seconds into milliseconds as text before
        // TimeUtil formats it. For example, 1500000000 becomes "1500000000000".
        imageNewsHollder.publish_time.setText(TimeUtil.listTime(bean.getPublish_time()+"000"));
        imageNewsHollder.comment_num.setText(bean.getComment_num()+" 评论");
        imageNewsHollder.main_image1.setImageURI(UriUtil.getUri(bean.getPic1()));
        imageNewsHollder.main_image2.setImageURI(UriUtil.getUri(bean.getPic2()));
        imageNewsHollder.main_image3.setImageURI(UriUtil.getUri(bean.getPic3()));
        imageNewsHollder.source_icon.setImageURI(UriUtil.getUri(bean.getSource_avatar()));

        // MClickListener carries the bean and hands it back as item, so onClick reads the bean
        // bound to this row rather than a captured variable. The position argument is always 0
        // here and is not used.
        imageNewsHollder.item_button.setOnClickListener(new MClickListener(bean,imageNewsHollder,0) {
            @Override
            public void onClick(View v, Object item, Object viewHolder, int position) {
                AriticleItemBean bean = (AriticleItemBean) item;
                // Opens the article detail page, keyed by article_id. The title argument is a
                // single space.
                ListenerMethod.founction_ToWeb(" ", "/articleDetail.html?id=" +bean.getArticle_id());
            }
        });
    }

    /**
     * Fills a text-only row. It shows the same title, source, time, comment count and source icon
     * as the other news rows, plus the intro text.
     */
    private void addNoImageNews(AriticleItemBean bean, NoImageNewsHollder noImageNewsHollder){
        noImageNewsHollder.title.setText(bean.getTitle());
        noImageNewsHollder.source_name.setText(""+bean.getSource());
        noImageNewsHollder.publish_time.setText(TimeUtil.listTime(bean.getPublish_time()+"000"));
        noImageNewsHollder.comment_num.setText(bean.getComment_num()+" 评论");
        noImageNewsHollder.source_icon.setImageURI(UriUtil.getUri(bean.getSource_avatar()));
        // Prefixing with an empty string turns the intro into text. A null intro shows as the word
        // null.
        noImageNewsHollder.item_value.setText(""+bean.getIntro());

        noImageNewsHollder.item_button.setOnClickListener(new MClickListener(bean,noImageNewsHollder,0) {
            @Override
            public void onClick(View v, Object item, Object viewHolder, int position) {
                AriticleItemBean bean = (AriticleItemBean) item;
                ListenerMethod.founction_ToWeb(" ", "/articleDetail.html?id=" +bean.getArticle_id());
            }
        });
    }

    /**
     * Fills a one-thumbnail row. The image comes from article_thumb, not from the pic fields.
     */
    private void addNews(AriticleItemBean bean,NewsHollder newsHollder){
        newsHollder.title.setText(bean.getTitle());
        newsHollder.source_name.setText(""+bean.getSource());
        newsHollder.publish_time.setText(TimeUtil.listTime(bean.getPublish_time()+"000"));
        newsHollder.comment_num.setText(bean.getComment_num()+" 评论");
        newsHollder.main_image.setImageURI(UriUtil.getUri(bean.getArticle_thumb()));
        newsHollder.source_icon.setImageURI(UriUtil.getUri(bean.getSource_avatar()));

        newsHollder.item_button.setOnClickListener(new MClickListener(bean,newsHollder,0) {
            @Override
            public void onClick(View v, Object item, Object viewHolder, int position) {
                AriticleItemBean bean = (AriticleItemBean) item;
                ListenerMethod.founction_ToWeb(" ", "/articleDetail.html?id=" +bean.getArticle_id());
            }
        });
    }
    /**
     * 话题
     */
    private void addAriticle(AriticleItemBean bean, TopicViewHolder ariticleHollder) {
        // Binds a topic row in this order: header texts, follow state and follow listeners, then
        // the question block, the list of says, and finally the whole-row click.
        ariticleHollder.topicName.setText(bean.getName());
        ariticleHollder.topicFollowNum.setText(bean.getFollow_num()+"关注");
        // A nonzero isFollow shows the "already following" layout, and zero shows the "follow"
        // layout. Both branches set both views, because a recycled holder may still show the
        // previous item's state.
        if (bean.getIsFollow()!=0){
            ariticleHollder.itemFollowButton.setVisibility(View.GONE);
            ariticleHollder.itemFollowselectButton.setVisibility(View.VISIBLE);
        }else {
            ariticleHollder.itemFollowButton.setVisibility(View.VISIBLE);
            ariticleHollder.itemFollowselectButton.setVisibility(View.GONE);
        }
        // Listeners are attached again on every bind so that they carry the bean now shown, not
        // the bean from an earlier bind of this holder.
        setButtonClick(bean,ariticleHollder);
        ariticleHollder.columnsName.setText(bean.getColumns_name());
        ariticleHollder.commentNum.setText(bean.getComment_num()+"讨论");

        // The question block is filled only when a question exists and its id is nonzero.
        // Otherwise it is hidden, so a recycled row does not keep showing another topic's
        // question.
        if (bean.getQuestions()!=null){
            if (bean.getQuestions().getQuestions_id()!=0){
                setProblemBean(bean.getQuestions(), ariticleHollder);
            }else {
                ariticleHollder.questionItem.setVisibility(View.GONE);
            }
        }else {
            ariticleHollder.questionItem.setVisibility(View.GONE);
        }
        List<SaySayBean> saySayBeen = bean.getSaysay();
        if (saySayBeen!= null && saySayBeen.size()>0) {
            // The container is cleared before adding says. A recycled holder still holds the say
            // views of its previous item, and without this step they would pile up.
            ariticleHollder.linearlayoutSaysay.removeAllViews();
            for (SaySayBean saySayBean : saySayBeen) {
                addSaySayBean(saySayBean, ariticleHollder.linearlayoutSaysay);//说说
            }
        }else {
            ariticleHollder.linearlayoutSaysay.removeAllViews();
            // The separator line is hidden only when there are no says and the question is null.
            // setProblemBean makes it visible again when a question is bound.
            if (bean.getQuestions() == null) {
                ariticleHollder.questionLine.setVisibility(View.GONE);
            }
        }
        // Tapping anywhere else on the row opens the topic detail page by topic_id.
        ariticleHollder.itemButton.setOnClickListener(new MClickListener(bean, ariticleHollder, 0) {
            @Override
            public void onClick(View v, Object item, Object viewHolder, int position) {
                AriticleItemBean bean = (AriticleItemBean) item;
                ListenerMethod.founction_ToWeb(" ", "/topicDetail.html?id=" +bean.getTopic_id());
            }
        });
    }

    /**
     * Wires both follow layouts for the bound bean and holder. "Follow" posts an add request with
     * type "4". "Already following" posts a delete request, but only when the bean has a nonzero
     * follow_id.
     */
    private void setButtonClick(final AriticleItemBean bean, final TopicViewHolder ariticleHollder){
        ariticleHollder.itemFollowButton.setOnClickListener(new MClickListener(bean,ariticleHollder,0) {
            @Override
            public void onClick(View v, Object item, Object viewHolder, int position) {
                TopicViewHolder holder = (TopicViewHolder) viewHolder;
                AriticleItemBean bean = (AriticleItemBean) item;
                addFlow(holder, bean, "4");
            }
        });
        ariticleHollder.itemFollowselectButton.setOnClickListener(new MClickListener(bean,ariticleHollder,0) {
            @Override
            public void onClick(View v, Object item, Object viewHolder, int position) {
                TopicViewHolder holder = (TopicViewHolder) viewHolder;
                AriticleItemBean bean = (AriticleItemBean) item;
                // A follow_id of 0 means no follow record id is known for this bean. In that case
                // no request is sent and only a failure toast is shown.
                if (bean.getFollow_id() == 0) {
                    ToastShow.showShort(activity, "取消失败");
                } else{
                    delFollow(holder, bean.getFollow_id());
                }
            }
        });

    }
    /**
     * When the server confirms, the buttons flip back to "follow" and the fragment reloads; else
     * its message is shown. On failure the error is only logged, and the buttons keep their
     * current state.
     */
    private void delFollow(final TopicViewHolder ariticleHollder, int follow_id){
        // Sends the follow id and the user's openIdent as form parameters. Both outcomes arrive
        // through the callback.
        OkHttpUtil.post(HttpUrl.URL_DELETE_FOLLOW, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (!FastJsonUtil.JsonToCheck((String) response)) {
                    ToastShow.showShort(activity, FastJsonUtil.JsonToCheck_String((String) response));
                    return;
                }
                ToastShow.showShort(activity, "已取消");
                ariticleHollder.itemFollowButton.setVisibility(View.VISIBLE);
                ariticleHollder.itemFollowselectButton.setVisibility(View.GONE);
                fragment.Refresh();
            }

            @Override
            public void onFailure(Exception e) {
                LogTool.ex(e);
            }
        },getDelFollowParams(follow_id));
    }
    /**
     * Builds the delete form with follow_id and the openIdent from the app-wide user info.
     */
    private List<OkHttpUtil.Param> getDelFollowParams(int follow_id) {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("follow_id", "" + follow_id));
        params.add(new OkHttpUtil.Param("openIdent", MyApp.getApp().userInfo.getOpenIdent()));
        return params;
    }

    /**
     * Posts a follow for the bean's topic. When the server confirms, the buttons are flipped and
     * the fragment refreshes. If the response carries a follow_id, it is stored on the bean so
     * that a later unfollow from this row can send it. If follow_id is empty, the bean keeps its
     * previous follow_id.
     */
    private void addFlow(final TopicViewHolder ariticleHollder, final AriticleItemBean bean, String type) {
        OkHttpUtil.post(HttpUrl.URL_GET_ADD_FOLLOW, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Catches errors from parsing the JSON and from parseInt. For example, a
                // non-numeric follow_id throws after the toast at the else branch has already been
                // shown but before the buttons flip, so the row keeps its old state and no refresh
                // happens.
                try {
                    if (FastJsonUtil.JsonToCheck((String) response)) {
                        String followId = JSONObject.parseObject((String) response).getString("follow_id");
                        if (StringUtil.isEmpty(followId)) {
                            ToastShow.showShort(activity,"已关注");
                            ariticleHollder.itemFollowButton.setVisibility(View.GONE);
                            ariticleHollder.itemFollowselectButton.setVisibility(View.VISIBLE);
                            fragment.Refresh();
                        } else {
                            ToastShow.showShort(activity,"已关注");
                            bean.setFollow_id(Integer.parseInt(followId));
                            ariticleHollder.itemFollowButton.setVisibility(View.GONE);
                            ariticleHollder.itemFollowselectButton.setVisibility(View.VISIBLE);
                            fragment.Refresh();
                        }
                    }else {
                        // The server rejected the request, so its message is shown and the buttons
                        // are left unchanged.
                        ToastShow.showShort(activity, FastJsonUtil.JsonToCheck_String((String) response));
                    }
                } catch (Exception e) {
                    LogTool.ex(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogTool.ex(e);
            }
        }, getAddFlowParams(bean.getTopic_id(), type));
    }

    /**
     * Builds the add form: obj_id is the topic id, type is passed through (setButtonClick always
     * passes "4"), and openIdent comes from the app-wide user info.
     */
    private List<OkHttpUtil.Param> getAddFlowParams(long topic_id, String type) {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("obj_id", "" + topic_id));
        params.add(new OkHttpUtil.Param("type", type));
        params.add(new OkHttpUtil.Param("openIdent", MyApp.getApp().userInfo.getOpenIdent()));
        return params;
    }

    /**
     * Fills and shows the question block. Visibility is set explicitly because a recycled holder
     * may have had the block or its line hidden.
     */
    private void setProblemBean(final ProblemBean bean, TopicViewHolder viewHolder) {
        if (bean == null) {
            viewHolder.questionItem.setVisibility(View.GONE);
        } else {
            viewHolder.questionLine.setVisibility(View.VISIBLE);
            viewHolder.questionItem.setVisibility(View.VISIBLE);
            viewHolder.questionsTitle.setText(bean.getTitle());//问题标题
            viewHolder.quesReply.setText(bean.getReply()+"个回答");//回复回答
            viewHolder.questionsContent.setText(bean.getContent());//问题内容
            // Adds the same "000" seconds-to-milliseconds suffix used for the news rows.
            viewHolder.quesTime.setText(TimeUtil.listTime(bean.getQues_time() + "000"));//发布时间
            // No holder is passed, since the click needs only the question. It opens the answer
            // detail page by questions_id.
            viewHolder.questionItem.setOnClickListener(new MClickListener(bean,null,0) {
                @Override
                public void onClick(View v, Object item, Object viewHolder, int position) {
                    ProblemBean bean = (ProblemBean) item;
                    ListenerMethod.founction_ToWeb("问答", "/answerDetail.html?id=" + bean.getQuestions_id());
                }
            });
        }
    }
    //帖子说说
    private void addSaySayBean(final SaySayBean bean, LinearLayout sayLinear) {
        // Inflates a new view for every say on every bind. Nothing is reused, which is why
        // addAriticle clears the container first.
        View v = inflater.inflate(R.layout.listview_item_topic_comment, null);
        SimpleDraweeView saysayAvatar = (SimpleDraweeView) v.findViewById(R.id.saysay_avatar);//评论头像
        TextView saysayTitle = (TextView) v.findViewById(R.id.saysay_title);//评论用户名
        TextView saysayIsExpert = (TextView) v.findViewById(R.id.saysay_is_expert);//是否专家
        SimpleDraweeView saysay_is_auth = (SimpleDraweeView) v.findViewById(R.id.saysay_is_auth);//是否认证
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.name_item);//说说头部
        TextView saysayConent = (TextView) v.findViewById(R.id.saysay_conent);//说说内容
        TextView saysayPublishTime = (TextView) v.findViewById(R.id.saysay_publish_time);//发布时间
        TextView saysayResultnum = (TextView) v.findViewById(R.id.saysay_resultnum);//回复总数

        saysayAvatar.setImageURI(UriUtil.getUri(bean.getAvatar()));
        saysayTitle.setText(bean.getNickname());
        // The expert label is hidden for every say, whatever the bean holds.
        saysayIsExpert.setVisibility(View.GONE);
        // The verified icon shows only when is_auth is nonzero.
        if (bean.getIs_auth() == 0) {
            saysay_is_auth.setVisibility(View.GONE);
        } else {
            saysay_is_auth.setVisibility(View.VISIBLE);
        }
        saysayConent.setText(bean.getConent());
        saysayPublishTime.setText(TimeUtil.listTime(bean.getPublish_time() + "000"));
        saysayResultnum.setText(bean.getReply() + "个回复");

        v.setOnClickListener(new MClickListener(bean,null,0) {
            @Override
            public void onClick(View v, Object item, Object viewHolder, int position) {
                SaySayBean bean = (SaySayBean) item;
                // The detail URL is the JSUrl.sayDetailComment prefix followed directly by say_id.
                ListenerMethod.founction_ToWeb("说说", JSUrl.sayDetailComment + bean.getSay_id());
            }
        });
        // Views are appended in list order, so says appear in the order the bean's list gives
        // them.
        sayLinear.addView(v);
    }
}
