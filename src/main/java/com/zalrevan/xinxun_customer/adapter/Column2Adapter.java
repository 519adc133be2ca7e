/*
 * Feeds a list view with AriticleItemBean rows, drawing each item as one of four layouts.
 * getItemViewType picks the layout. getView reuses or inflates the row and its holder, and addView
 * then calls the fill method for that layout. Topic rows add a follow toggle, an optional question
 * block and a freshly inflated list of saysay entries. Follow and unfollow taps send requests
 * through MyApp's HTTP object, and replies come back through a Handler from getHandler, which
 * calls an HttpCallBack that flips the buttons and calls fragment.Refresh(). Row taps open web
 * pages through ListenerMethod.founction_ToWeb, using a path that carries the item's id.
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
import com.zalrevan.xinxun_customer.bean.AriticleItemBean;
import com.zalrevan.xinxun_customer.bean.ProblemBean;
import com.zalrevan.xinxun_customer.bean.SaySayBean;
import com.zalrevan.xinxun_customer.fragments.ColumnFragment;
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

public class Column2Adapter extends BaseAdapter {
    /**
     * The adapter's own list. setList copies the caller's entries into it, so later changes to the
     * caller's list show up only after another setList call.
     */
    List<AriticleItemBean> list;

    /**
     * Clears the current list and then copies the new entries. A null argument makes addAll throw
     * NullPointerException after the old rows are already gone. No notify method is called here,
     * so an attached list view redraws only after notifyDataSetChanged.
     */
    public void setList(List<AriticleItemBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * Used only to call Refresh() after a follow or unfollow reply succeeds.
     */
    ColumnFragment fragment;
    LayoutInflater inflater;
    /**
     * May be null. Toasts receive it as their context, and getView falls back to MyApp's activity
     * when no inflater could be built from it.
     */
    Activity activity;

    /**
     * The constructor creates the inflater only when activity is non-null, and setList always
     * leaves list non-null afterwards.
     */
    public Column2Adapter(Activity activity, List<AriticleItemBean> list, ColumnFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        if (activity != null) {
            this.inflater = LayoutInflater.from(activity);
        }
        setList(list);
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
        return position;
    }

    /**
     * Only items of type 0 or 1 look at the format. For example, type 1 with format 102 gives 1,
     * type 0 with format 103 gives 2, and type 0 with format 101 gives 0. Any other type, for
     * example 5, gives 3 whatever its format is.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        AriticleItemBean jsonDate = list.get(position);
        if (jsonDate.getType() == 1 || jsonDate.getType() == 0) {
            switch (jsonDate.getFormat()) {
                case 102:
                    viewType = 1;
                    break;
                case 103:
                    viewType = 2;
                    break;
                default:
                    viewType = 0;
                    break;
            }
        } else {
            viewType = 3;
        }

        return viewType;
    }

    /**
     * Must equal the number of distinct values getItemViewType can return (0 to 3), because the
     * list view keeps one recycle pool per type and expects each type to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Exactly one of the four holders below ends up non-null, the one matching id_type, and
        // addView relies on that.
        int id_type = getItemViewType(position);
        NewsHollder newsHollder = null;
        ImageNewsHollder imagenewsHollder = null;
        NoImageNewsHollder noimagenewsHollder = null;
        ViewHolder article_view_Hollder = null;
        // The inflater is rebuilt lazily. It comes from the activity when there is one, and
        // otherwise from MyApp.app.activity.
        if (activity!=null&&inflater==null){
            inflater= LayoutInflater.from(activity);
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(MyApp.app.activity);
        }
        if (convertView == null) {
            switch (id_type) {
                case 0://图文操作
                    // Inflating with a null root means the row's root layout attributes are not
                    // resolved against the parent.
                    convertView = inflater.inflate(R.layout.listview_item_imageandwordsnews, null);
                    newsHollder = new NewsHollder(convertView);
                    convertView.setTag(newsHollder);
                    break;
                case 1:// 图片和文字操作
                    convertView = inflater.inflate(R.layout.listview_item_imagenews, null);
                    imagenewsHollder = new ImageNewsHollder(convertView);
                    convertView.setTag(imagenewsHollder);
                    break;

                case 2:// 无图系列文字
                    convertView = inflater.inflate(R.layout.listview_item_ariticlenocomment, null);
                    noimagenewsHollder = new NoImageNewsHollder(convertView);
                    convertView.setTag(noimagenewsHollder);
                    break;
                case 3:// 文章
                    convertView = inflater.inflate(R.layout.listview_item_ariticlehascomment, null);
                    article_view_Hollder = new ViewHolder(convertView);
                    convertView.setTag(article_view_Hollder);
                    break;

                default:
                    break;
            }
        } else {
            // 复用已有的视图，类型不符时重新创建
            switch (id_type) {
                case 0:
                    // A recycled view of the right type keeps its tag holder. When the tag holds
                    // some other holder class, a new row is inflated instead.
                    if (convertView.getTag() instanceof NewsHollder) {
                        newsHollder = (NewsHollder) convertView.getTag();
                    } else {
                        convertView = inflater.inflate(
                                R.layout.listview_item_imageandwordsnews, null);
                        newsHollder = new NewsHollder(convertView);
                        convertView.setTag(newsHollder);
                    }
                    break;
                case 1:
                    if (convertView.getTag() instanceof ImageNewsHollder) {
                        imagenewsHollder = (ImageNewsHollder) convertView.getTag();
                    } else {
                        convertView = inflater.inflate(
                                R.layout.listview_item_imagenews, null);

                        imagenewsHollder = new ImageNewsHollder(convertView);
                        convertView.setTag(imagenewsHollder);
                    }
                    break;
                case 2:
                    if (convertView.getTag() instanceof NoImageNewsHollder) {
                        noimagenewsHollder = (NoImageNewsHollder) convertView.getTag();
                    } else {
                        convertView = inflater.inflate(R.layout.listview_item_ariticlenocomment,
                                null);

                        noimagenewsHollder = new NoImageNewsHollder(convertView);
                        convertView.setTag(noimagenewsHollder);
                    }
                    break;
                case 3:
                    if (convertView.getTag() instanceof ViewHolder) {
                        article_view_Hollder = (ViewHolder) convertView.getTag();
                    } else {
                        convertView = inflater.inflate(R.layout.listview_item_ariticlehascomment, null);
                        article_view_Hollder = new ViewHolder(convertView);
                        convertView.setTag(article_view_Hollder);
                    }
                    break;
                default:
                    break;
            }
        }
        // Filling runs on every call, fresh or recycled, so every field and listener of a reused
        // row is overwritten for the current item.
        addView(id_type, convertView, newsHollder, imagenewsHollder, noimagenewsHollder, article_view_Hollder,
                position);
        return convertView;
    }

    // 话题（带说说和问答）
    static class ViewHolder {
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
        @BindView(R.id.question_line)
        View questionLine;
        @BindView(R.id.question_item)
        LinearLayout questionItem;
        @BindView(R.id.item_titlecoum)
        LinearLayout itemTitlecoum;
        @BindView(R.id.columns_name)
        TextView columnsName;
        @BindView(R.id.comment_num)
        TextView commentNum;
        @BindView(R.id.topic_name)
        TextView topicName;
        @BindView(R.id.topic_follow_num)
        TextView topicFollowNum;
        @BindView(R.id.item_follow_button)
        LinearLayout itemFollowButton;
        @BindView(R.id.item_followselect_button)
        LinearLayout itemFollowselectButton;
        @BindView(R.id.linearlayout_saysay)
        LinearLayout linearlayoutSaysay;
        @BindView(R.id.item_button)
        LinearLayout itemButton;


        /**
         * ButterKnife fills the annotated fields from this row view. A layout missing any of those
         * ids throws at bind time rather than leaving a null field.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // 图文新闻
    private class NewsHollder {
        RelativeLayout item_button;
        TextView title;
        TextView source_name;
        TextView publish_time;
        TextView comment_num;
        SimpleDraweeView main_image;
        SimpleDraweeView source_icon;

        /**
         * The fields are looked up once per inflated row and then reused each time the row is
         * recycled. A missing id leaves that field null, and the matching setter in the fill
         * method would then throw.
         */
        NewsHollder(View v) {
            item_button = (RelativeLayout) v.findViewById(R.id.item_button);
            title = (TextView) v.findViewById(R.id.item_title);
            source_name = (TextView) v.findViewById(R.id.source_name);
            publish_time = (TextView) v.findViewById(R.id.publish_time);
            comment_num = (TextView) v.findViewById(R.id.comment_num);
            main_image = (SimpleDraweeView) v.findViewById(R.id.main_image);
            source_icon = (SimpleDraweeView) v.findViewById(R.id.source_icon);
        }

    }

    // 图片
    private class ImageNewsHollder {
        RelativeLayout item_button;
        TextView title;
        SimpleDraweeView main_image1;
        SimpleDraweeView main_image2;
        SimpleDraweeView main_image3;
        TextView source_name;
        TextView publish_time;
        TextView comment_num;
        SimpleDraweeView source_icon;

        ImageNewsHollder(View v) {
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

    // 无图文章评论操作初始化
    private class NoImageNewsHollder {
        RelativeLayout item_button;
        TextView title;
        TextView item_value;
        TextView source_name;
        TextView publish_time;
        TextView comment_num;
        SimpleDraweeView source_icon;

        NoImageNewsHollder(View v) {
            item_button = (RelativeLayout) v.findViewById(R.id.item_button);
            title = (TextView) v.findViewById(R.id.item_title);
            item_value = (TextView) v.findViewById(R.id.item_value);
            source_name = (TextView) v.findViewById(R.id.source_name);
            publish_time = (TextView) v.findViewById(R.id.publish_time);
            comment_num = (TextView) v.findViewById(R.id.comment_num);
            source_icon = (SimpleDraweeView) v.findViewById(R.id.source_icon);

        }

    }

    // 新闻评论操作数据填充
    private void addNews(View convertView, AriticleItemBean jsonData, NewsHollder newsHollder) {
        newsHollder.title.setText(jsonData.getTitle());
        // Prefixing an empty string turns a null source into the text "null" instead of throwing.
        newsHollder.source_name.setText("" + jsonData.getSource());
        // Appending "000" to the timestamp string multiplies it by 1000, so 1500000000 becomes
        // "1500000000000" before TimeUtil.listTime formats it.
        newsHollder.publish_time.setText(TimeUtil.listTime(jsonData.getPublish_time() + "000"));
        newsHollder.comment_num.setText(jsonData.getComment_num() + " 评论");
        newsHollder.main_image.setImageURI(UriUtil.getUri(jsonData.getArticle_thumb()));
        newsHollder.source_icon.setImageURI(UriUtil.getUri(jsonData.getSource_avatar()));
        // The bean given to MClickListener comes back as onClick's jsondata argument and is cast
        // back to AriticleItemBean there. The 0 is passed as the position argument.
        newsHollder.item_button.setOnClickListener(new MClickListener(jsonData, newsHollder, 0) {

            @Override
            public void onClick(View view, Object jsondata, Object holldler, int position) {
                AriticleItemBean bean= (AriticleItemBean) jsondata;
                // Opens the article detail page with the article id as its query parameter. The
                // title argument is a single space.
                ListenerMethod.founction_ToWeb(" ",
                        "/articleDetail.html?id="+bean.getArticle_id());
            }
        });

    }

    // 无图文章评论操作数据填充
    private void addNoImageNews(View convertView, AriticleItemBean jsonData, NoImageNewsHollder no_news_Hollder) {
        no_news_Hollder.title.setText(jsonData.getTitle());
        no_news_Hollder.source_name.setText("" + jsonData.getSource());
        no_news_Hollder.publish_time.setText(TimeUtil.listTime(jsonData.getPublish_time() + "000"));
        no_news_Hollder.comment_num.setText(jsonData.getComment_num() + " 评论");
        no_news_Hollder.source_icon.setImageURI(UriUtil.getUri(jsonData.getSource_avatar()));
        // The intro text takes the place that the thumbnail image has in the other layouts.
        no_news_Hollder.item_value.setText("" + jsonData.getIntro());
        no_news_Hollder.item_button.setOnClickListener(new MClickListener(jsonData, no_news_Hollder, 0) {

            @Override
            public void onClick(View view, Object jsondata, Object holldler, int position) {
                AriticleItemBean bean= (AriticleItemBean) jsondata;
                ListenerMethod.founction_ToWeb(" ",
                        "/articleDetail.html?id="+bean.getArticle_id());
            }
        });

    }

    // 图片操
    private void addImageNews(View convertView, AriticleItemBean jsonData, ImageNewsHollder imagenewsHollder) {
        imagenewsHollder.title.setText(jsonData.getTitle());
        imagenewsHollder.source_name.setText("" + jsonData.getSource());
        imagenewsHollder.publish_time.setText(TimeUtil.listTime(jsonData.getPublish_time() + "000"));
        imagenewsHollder.comment_num.setText(jsonData.getComment_num() + " 评论");
        // The three image slots map one to one onto pic1, pic2 and pic3.
        imagenewsHollder.main_image1.setImageURI(UriUtil.getUri(jsonData.getPic1()));
        imagenewsHollder.main_image2.setImageURI(UriUtil.getUri(jsonData.getPic2()));
        imagenewsHollder.main_image3.setImageURI(UriUtil.getUri(jsonData.getPic3()));
        imagenewsHollder.source_icon.setImageURI(UriUtil.getUri(jsonData.getSource_avatar()));
        imagenewsHollder.item_button.setOnClickListener(new MClickListener(jsonData, imagenewsHollder, 0) {

            @Override
            public void onClick(View view, Object jsondata, Object holldler, int position) {
                AriticleItemBean bean= (AriticleItemBean) jsondata;
                ListenerMethod.founction_ToWeb(" ",
                        "/articleDetail.html?id="+bean.getArticle_id());
            }
        });
    }

    // 加入问题
    private void setProblemBean(ProblemBean problemBean, ViewHolder holder) {
        // addAriticle already hides the block for a null or zero-id question, so this null branch
        // only matters to other callers.
        if (problemBean == null) {
            holder.questionItem.setVisibility(View.GONE);
        } else {
            // The separator line is made visible again here because an earlier bind of this
            // recycled row may have hidden it.
            holder.questionLine.setVisibility(View.VISIBLE);
            holder.questionItem.setVisibility(View.VISIBLE);
            holder.questionsTitle.setText(problemBean.getTitle());
            holder.quesReply.setText(problemBean.getReply() + "个回答");
            holder.questionsContent.setText(problemBean.getContent());
            holder.quesTime.setText(TimeUtil.listTime(problemBean.getQues_time() + "000"));// 处理一下时间
            // Questions open the answer detail page for their questions_id. No holder is passed,
            // so the holder argument in onClick is null.
            holder.questionItem.setOnClickListener(new MClickListener(problemBean, null, 0) {

                @Override
                public void onClick(View view, Object jsondata, Object holldler, int position) {
                    ProblemBean bean= (ProblemBean) jsondata;
                    ListenerMethod.founction_ToWeb("问答",
                            "/answerDetail.html?id="+bean.getQuestions_id());                }
            });

        }

    }

    //说说
    private void addSaySayBean(SaySayBean bean, LinearLayout sayLineraout) {
        // A new comment row is inflated on every call and appended to the container. Callers
        // therefore have to empty the container first, or a recycled row would keep the entries of
        // its previous item. This relies on the inflater that getView has already set up.
        View view = inflater.inflate(R.layout.listview_item_topic_comment, null);
        SimpleDraweeView saysay_avater = (SimpleDraweeView) view.findViewById(R.id.saysay_avatar);
        TextView saysay_title = (TextView) view.findViewById(R.id.saysay_title);
        TextView saysay_is_expert = (TextView) view.findViewById(R.id.saysay_is_expert);
        SimpleDraweeView saysay_is_auth = (SimpleDraweeView) view.findViewById(R.id.saysay_is_auth);
        LinearLayout name_item = (LinearLayout) view.findViewById(R.id.name_item);
        TextView saysay_conent = (TextView) view.findViewById(R.id.saysay_conent);
        TextView saysay_publish_time = (TextView) view.findViewById(R.id.saysay_publish_time);
        TextView saysay_resultnum = (TextView) view.findViewById(R.id.saysay_resultnum);
        saysay_avater.setImageURI(UriUtil.getUri(bean.getAvatar()));
        saysay_title.setText(bean.getNickname());
        // The expert badge is always hidden, whatever the bean holds.
        saysay_is_expert.setVisibility(View.GONE);
        // Only an is_auth of exactly 0 hides the verification icon, and any other value shows it.
        if (bean.getIs_auth() == 0) {
            saysay_is_auth.setVisibility(View.GONE);
        } else {
            saysay_is_auth.setVisibility(View.VISIBLE);
            // 显示idicon
        }
        saysay_conent.setText(bean.getConent());
        saysay_publish_time.setText(TimeUtil.listTime(bean.getPublish_time() + "000"));
        saysay_resultnum.setText(bean.getReply() + "个回复");
        view.setOnClickListener(new MClickListener(bean, null, 0) {

            @Override
            public void onClick(View view, Object jsondata, Object holldler, int position) {
                SaySayBean bean= (SaySayBean) jsondata;
                ListenerMethod.founction_ToWeb("说说",
                        JSUrl.sayDetailComment+bean.getSay_id());
            }
        });
       sayLineraout.addView(view);
    }


    /**
     * Fills a topic row: the name, follower count and follow toggle, the column name and
     * discussion count, an optional question, the saysay entries, and a tap target that opens the
     * topic page.
     */
    private void addAriticle(View convertView, AriticleItemBean jsonData, final ViewHolder holder) {
        holder.topicName.setText(jsonData.getName());
        holder.topicFollowNum.setText(jsonData.getFollow_num() + "关注");
        // Any non-zero isFollow counts as followed and shows the selected button. Exactly one of
        // the two buttons is visible afterwards.
        if (jsonData.getIsFollow() != 0) {
            holder.itemFollowButton.setVisibility(View.GONE);
            holder.itemFollowselectButton.setVisibility(View.VISIBLE);
        } else {
            holder.itemFollowButton.setVisibility(View.VISIBLE);
            holder.itemFollowselectButton.setVisibility(View.GONE);
        }
        // The listeners are rebound on every bind so that each tap acts on this row's current bean
        // and holder, not on the item the row showed before.
        setButtonClick(convertView, jsonData, holder);
        holder.columnsName.setText(jsonData.getColumns_name());
        holder.commentNum.setText(jsonData.getComment_num() + "讨论");
        // The question block appears only when the question object exists and has a non-zero
        // questions_id.
        if (jsonData.getQuestions() != null) {
            if (jsonData.getQuestions().getQuestions_id() == 0) {
                holder.questionItem.setVisibility(View.GONE);
            } else {
                setProblemBean(jsonData.getQuestions(), holder);
            }
        } else {
            holder.questionItem.setVisibility(View.GONE);
        }
        List<SaySayBean> beans = jsonData.getSaysay();
        // Old saysay rows are removed in both branches before any new ones are added, so the
        // entries never pile up across binds.
        if (beans != null && beans.size() > 0) {
            holder.linearlayoutSaysay.removeAllViews();
            for (SaySayBean saySayBean : beans
                    ) {
                addSaySayBean(saySayBean, holder.linearlayoutSaysay);
            }
        } else {
            holder.linearlayoutSaysay.removeAllViews();
            // The separator is hidden only when there are no saysay entries and no question
            // object. Otherwise it keeps whatever state the last bind or setProblemBean left.
            if (jsonData.getQuestions()==null) {
                holder.questionLine.setVisibility(View.GONE);
            }
        }
        holder.itemButton.setOnClickListener(new MClickListener(jsonData, holder, 0) {

            @Override
            public void onClick(View view, Object jsondata, Object holldler, int position) {
                AriticleItemBean bean= (AriticleItemBean) jsondata;
                // Opens the topic detail page with the topic_id as its query parameter.
                ListenerMethod.founction_ToWeb(" ",
                        "/topicDetail.html?id="+bean.getTopic_id());
            }
        });
    }

    private void addView(int id_type, View convertView, NewsHollder newsHollder, ImageNewsHollder imagenewsHollder,
                         NoImageNewsHollder noimagenewsHollder, ViewHolder article_view_Hollder, int position) {
        // getItem returns Object, so the bean is cast back here. The holder passed on is the one
        // getView filled for this id_type.
        AriticleItemBean jsonData = (AriticleItemBean) getItem(position);
        switch (id_type) {
            case 0:// 图文
                addNews(convertView, jsonData, newsHollder);
                break;
            case 1:
                addImageNews(convertView, jsonData, imagenewsHollder);
                break;

            case 2:
                addNoImageNews(convertView, jsonData, noimagenewsHollder);
                break;

            case 3:
                addAriticle(convertView, jsonData, article_view_Hollder);
                break;
            default:
                break;
        }


    }

    private void setButtonClick(View convertView, AriticleItemBean bean, ViewHolder holder) {
        // A follow tap sends the topic id with type "4". Both callbacks show the same toast, swap
        // the buttons and refresh the fragment. Do(int) also stores the returned follow_id on the
        // bean, which the unfollow button needs later.
        holder.itemFollowButton.setOnClickListener(new MClickListener(bean, holder, 0) {

            @Override
            public void onClick(View view, Object jsondata, Object holldler, int position) {
                final ViewHolder holder1 = (ViewHolder) holldler;
                final AriticleItemBean tpoicBean = (AriticleItemBean) jsondata;
                addFollow("" + tpoicBean.getTopic_id(), "4", new HttpCallBack() {

                    @Override
                    public void Do() {
                        ToastShow.showShort(activity, "已关注");
                        holder1.itemFollowButton.setVisibility(View.GONE);
                        holder1.itemFollowselectButton.setVisibility(View.VISIBLE);
                        fragment.Refresh();
                    }

                    @Override
                    public void Do(int follow_id) {
                        ToastShow.showShort(activity, "已关注");
                        tpoicBean.setFollow_id(follow_id);
                        holder1.itemFollowButton.setVisibility(View.GONE);
                        holder1.itemFollowselectButton.setVisibility(View.VISIBLE);
                        fragment.Refresh();
                    }
                });

            }
        });
        holder.itemFollowselectButton.setOnClickListener(new MClickListener(bean, holder, 0) {

            @Override
            public void onClick(View view, Object jsondata, Object holldler, int position) {
                final ViewHolder holder1 = (ViewHolder) holldler;
                final AriticleItemBean tpoicBean = (AriticleItemBean) jsondata;
                // A follow_id of 0 means no id has been stored or loaded for this topic. No
                // request is sent, and only the failure toast is shown.
                if (tpoicBean.getFollow_id() == 0) {
                    ToastShow.showShort(activity, "取消失败");
                    return;
                } else {
                    delFollow("" + tpoicBean.getFollow_id(), new HttpCallBack() {

                        @Override
                        public void Do() {
                            ToastShow.showShort(activity, "已取消");
                            holder1.itemFollowButton.setVisibility(View.VISIBLE);
                            holder1.itemFollowselectButton.setVisibility(View.GONE);
                            fragment.Refresh();
                        }

                        @Override
                        public void Do(int follow_id) {
                        }
                    });

                }
            }
        });
    }

    // 是否关注添加
    private void addFollow(String id, String type, HttpCallBack callBack) {
        // The handler receives the request's reply, and HttpCallBack is called from it.
        Handler handler = getHandler(callBack);
        MyApp.getApp().HTTP.addFollow(handler, id, type);
    }

    // 判断是否关注
    private void isFollow(String follow_id, String type, HttpCallBack callBack) {
        // Sends a follow check keyed by follow_id and type, and its reply goes through the same
        // handler logic as follow and unfollow.
        Handler handler = getHandler(callBack);
        MyApp.getApp().HTTP.isFollow(handler, follow_id, type);

    }

    // 取消关注
    private void delFollow(String follow_id, HttpCallBack callBack) {
        Handler handler = getHandler(callBack);
        MyApp.getApp().HTTP.delFollow(handler, follow_id);
    }

    // 回调处理
    private Handler getHandler(final HttpCallBack callBack) {
        // A Handler created with no Looper argument binds to the calling thread's Looper. The
        // click listeners create it on the UI thread, so the callbacks can change views directly.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what of 0 carries the JSON reply string in obj, and HttpStringUtil.ERROR
                // carries a message string to show as a toast. Any other what is ignored.
                switch (msg.what) {
                    case 0:
                        // When FastJsonUtil.JsonToCheck rejects the reply, the toast shows the
                        // text that JsonToCheck_String extracts from it, and no callback runs.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            // fastjson's getString returns null for a missing key. A reply
                            // containing "follow_id":"57" leads to Do(57). A reply without the
                            // key, or with a value that StringUtil.isEmpty treats as empty, leads
                            // to Do(). A non-numeric value makes Integer.parseInt throw
                            // NumberFormatException.
                            String num = JSONObject.parseObject((String) msg.obj).getString("follow_id");
                            if (StringUtil.isEmpty(num)) {
                                callBack.Do();
                            } else {
                                callBack.Do(Integer.parseInt(num));
                            }
                        } else {
                            ToastShow.showShort(activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        break;
                    case HttpStringUtil.ERROR:
                        ToastShow.showShort(activity, (String) msg.obj);
                        break;
                }
            }
        };
    }
}
