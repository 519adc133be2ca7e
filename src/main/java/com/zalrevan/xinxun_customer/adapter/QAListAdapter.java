/*
 * Feeds a ListView with question rows built from QABean items. The constructor copies the given
 * beans into an adapter-owned list via setList, and getView inflates or reuses a row, caching its
 * child views in a Hollder kept as the row's tag. addItem then fills that holder from the bean:
 * asker name and avatar (or a fixed anonymous pair), title, content, answer count, time and
 * comma-separated labels. It also attaches three click handlers, which open a share sheet, the
 * question detail page or the asker's home page.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.QABean;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.onekeyshare.ShareSDKUtil;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.TimeUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class QAListAdapter extends BaseAdapter {
    /**
     * Adapter-owned copy filled by setList; the caller's list object is not kept, so later changes
     * to it appear only after another setList call.
     */
    List<QABean> list;
    Activity activity;
    LayoutInflater inflater;

    /**
     * Static factory that does nothing beyond calling the constructor.
     */
    public static QAListAdapter getAdapter(Activity activity, List<QABean> list) {
        return new QAListAdapter(activity, list);
    }

    public QAListAdapter(Activity activity, List<QABean> list) {
        this.activity = activity;
        setList(list);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Creates the backing ArrayList on the first call, then replaces its contents with the given
     * items. A null argument makes addAll throw NullPointerException after the old items have
     * already been cleared.
     */
    public void setList(List<QABean> list) {
        if (this.list == null) {
            this.list = new ArrayList<QABean>();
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
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final QABean bean = (QABean) getItem(position);
        Hollder hollder;
        // A null convertView means there is nothing to recycle, so a new row is inflated and its
        // holder attached as the tag. Otherwise the tag from the earlier inflate is reused, which
        // skips the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_qa, null);
            hollder = new Hollder(convertView);
            convertView.setTag(hollder);
        } else {
            hollder = (Hollder) convertView.getTag();
        }
        // Every view is rebound on each call, because a recycled row still shows the previous
        // bean's data.
        addItem(bean, hollder);
        return convertView;
    }

    /**
     * Binds one bean to a row. The click listeners are set again on every bind, replacing the old
     * ones, so they act on the bean now shown in that row.
     */
    private void addItem(final QABean bean, final Hollder hollder){
        //提问者信息
        if(bean.getIs_anonymous()==1){//如果是匿名用户
            hollder.questionerName.setText("匿名用户");
            // The image URI is LOCALIMAGEHEAD followed by the mipmap resource id as a number, so
            // the anonymous avatar comes from the app's own resources rather than from the bean's
            // avatar.
            hollder.questionerAvater.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_anonymous));
        }else {
            hollder.questionerAvater.setImageURI(UriUtil.getUri(bean.getAvatar()));
            hollder.questionerName.setText(bean.getNickname());
        }
        hollder.questionerTitle.setText(bean.getTitle());
        hollder.questionerText.setText(bean.getContent());
        //回答数字
        hollder.questionAnswer.setText(bean.getReply()+"个回答");
        // Appending "000" multiplies the numeric text by 1000, so "1500000000" becomes
        // "1500000000000" before TimeUtil.listTime formats it. If that call throws, the raw
        // ques_time is shown instead.
        try {
            hollder.questionTime.setText(TimeUtil.listTime(bean.getQues_time()+"000"));
        }catch (Exception e){
            hollder.questionTime.setText(""+bean.getQues_time());
        }
        /**添加标签**/
        addLabel(hollder.label_linear, bean.getLabel_info());

        // The share sheet gets the title, the content, a link made of HeadH5 plus
        // /Share/answerDetail.html?id= and the question id, and the avatar path from
        // UriUtil.getUriPath.
        hollder.share_image.setOnClickListener(new MClickListener(bean,hollder,0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
               QABean b= (QABean) bean;
                if (b.getIs_anonymous() == 0) {

                    ShareSDKUtil.getInstence().showShareUI(b.getTitle(), b.getContent(), HttpStringUtil.HeadH5 + "/Share/answerDetail.html?id=" + b.getQuestions_id(), UriUtil.getUriPath(b.getAvatar()));
                } else {
                    ShareSDKUtil.getInstence().showShareUI(b.getTitle(), b.getContent(), HttpStringUtil.HeadH5 + "/Share/answerDetail.html?id=" + b.getQuestions_id(), UriUtil.getUriPath(b.getAvatar()));

                }
            }
        });


        // A tap anywhere on the row opens the question detail page for this questions_id through
        // ListenerMethod.founction_ToWeb, with a single space as the first argument.
        hollder.item_qa.setOnClickListener(new MClickListener(bean,hollder,0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                QABean b= (QABean) bean;
                ListenerMethod.founction_ToWeb(" ", "/answerDetail.html?id=" + b.getQuestions_id());
            }
        });

        // The avatar opens the asker's home page only when is_anonymous is 0. A value of 2, for
        // example, would still show the real name and avatar above, but the avatar would ignore
        // taps.
        hollder.questionerAvater.setOnClickListener(new MClickListener(bean,hollder,0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                QABean b= (QABean) bean;
                if (b.getIs_anonymous() == 0) {
                    ListenerMethod.founction_ToWeb(" ", "/userhomePage.html?id=" + b.getCustomer_id());
                }
            }
        });
    }

    private void addLabel(LinearLayout linearLayout, String labelList){
        // Old label views are removed first because the layout belongs to a recycled row; without
        // this, labels from earlier beans would pile up.
        linearLayout.removeAllViews();
        if (labelList==null||labelList.length()==0){
            return;
        }
        // String.split drops trailing empty strings: "a,b" gives two labels and "a," gives one. A
        // lone "," gives an empty array, which the next check returns on. A leading comma still
        // yields an empty first label.
        String[] arr= labelList.split(",");
        if (arr==null || arr.length==0){
            return;
        }
        for (String i:arr){
            linearLayout.addView(addItemLabel(i));
        }
    }

    private View addItemLabel(String labelList){
        // The label is inflated with a null parent, so layout attributes on the root of
        // button_label are dropped and addView applies the LinearLayout's default params.
        View roleLayout = LayoutInflater.from(activity).inflate(R.layout.button_label, null);
        final TextView label_tv = (TextView) roleLayout.findViewById(R.id.label_tv);
        label_tv.setText(labelList);
        return roleLayout;
    }

    /**
     * Caches the row's child views, looked up once in the constructor. The listview_item_qa layout
     * must contain each of these ids with a matching view type, or the casts fail with
     * ClassCastException.
     */
    private class Hollder {
        RelativeLayout item_qa;//点击每一行
        //标签
        LinearLayout label_linear;
        //提问者头像
        SimpleDraweeView questionerAvater,share_image;
        //提问者昵称
        TextView questionerName;
        //问题标题
        TextView questionerTitle;
        //问题描述
        TextView questionerText;
        //提问时间
        TextView questionTime;
        //回答个数
        TextView questionAnswer;
        Hollder(View v) {
            item_qa=(RelativeLayout)v.findViewById(R.id.item_qa);
            label_linear=(LinearLayout)v.findViewById(R.id.label_linear);
            questionerAvater=(SimpleDraweeView) v.findViewById(R.id.questionerAvater);
            share_image=(SimpleDraweeView) v.findViewById(R.id.share_image);
            questionerName= (TextView) v.findViewById(R.id.questionerName);
            questionerTitle =(TextView) v.findViewById(R.id.questionerTitle);
            questionerText=(TextView) v.findViewById(R.id.questionerText);
            questionTime= (TextView) v.findViewById(R.id.questionTime);
            questionAnswer=(TextView) v.findViewById(R.id.questionAnswer);
        }

    }

}
