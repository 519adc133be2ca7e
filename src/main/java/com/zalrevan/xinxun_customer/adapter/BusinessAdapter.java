/*
 * Turns a list of BusinessBean records into list rows with two layouts, chosen per item by
 * getIs_auth() being 0 or 1. getView inflates a row or reuses one, keeps its child views in a
 * holder stored as the view tag, and then addView sends the holder to addType1 or addType2. Those
 * methods fill in the avatar, name, titles, city, counts and labels. They also attach a click
 * listener that opens the consultant detail for the row's consultant id. Labels come from one
 * comma-separated string: type-1 rows inflate a new button per label into a FlowLayout, while
 * type-2 rows fill ten fixed TextViews.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.beanlistitem.BusinessBean;
import com.zalrevan.xinxun_customer.customui.ui_gridview.FlowLayout;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessAdapter extends BaseAdapter
{
    List<BusinessBean> list;
    LayoutInflater inflater;
    Activity activity;

    public BusinessAdapter(Activity activity, List<BusinessBean> list)
    {
        this.activity = activity;
        setList(list);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Clears and refills the adapter's own ArrayList, so later changes to the caller's list object
     * do not reach the adapter. A null argument makes addAll throw NullPointerException after the
     * old entries are already cleared. Nothing here calls notifyDataSetChanged, so a refresh must
     * be triggered separately.
     */
    public void setList(List<BusinessBean> list)
    {
        if(this.list == null)
        {
            this.list = new ArrayList<BusinessBean>();
        }
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * The item's is_auth value is used directly as the view type, so it must lie in
     * 0..getViewTypeCount()-1, that is 0 or 1.
     */
    @Override
    public int getItemViewType(int position)
    {
        return list.get(position).getIs_auth();
    }

    @Override
    public int getViewTypeCount()
    {
        // Must match the number of layouts handled in getView, so the framework keeps separate
        // recycle pools for type-0 and type-1 rows.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BusinessBean bean = (BusinessBean) getItem(position);
        int viewTyp = getItemViewType(position);

        Type1Hollder type1Hollder = null;
        Type2Hollder type2Hollder = null;

        // The framework passes back only a convertView of the same view type, which is why the tag
        // cast in the else branch matches the holder class that was stored at inflation.
        if (convertView == null)
        {
            switch (viewTyp)
            {
                case 0:
                    convertView = inflater.inflate(R.layout.listview_item_businesstype1, null);
                    type1Hollder = new Type1Hollder(convertView);
                    convertView.setTag(type1Hollder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.listview_item_businesstype2, null);
                    type2Hollder = new Type2Hollder(convertView);
                    convertView.setTag(type2Hollder);
                    break;
            }

        } else
        {
            switch (viewTyp)
            {
                case 0:
                    type1Hollder = (Type1Hollder) convertView.getTag();
                    break;
                case 1:
                    type2Hollder = (Type2Hollder) convertView.getTag();
                    break;
            }
        }

        // Binding runs on both fresh and recycled rows, so each field is rewritten here and none
        // of a previous item's data is left behind.
        addView(viewTyp, type1Hollder, type2Hollder, bean);

        return convertView;
    }

    private void addView(int viewTyp, Type1Hollder type1Hollder, Type2Hollder type2Hollder, BusinessBean bean)
    {
        switch (viewTyp)
        {
            case 0:
                addType1(type1Hollder, bean);
                break;
            case 1:
                addType2(type2Hollder, bean);
                break;
        }
    }

    /**
     * Ten label backgrounds, indexed by a label's position in the comma-separated list modulo 10.
     */
    public int[] resourseArr = {R.drawable.c4_yellowf5_noline, R.drawable.c4_violetd9_noline, R.drawable.c4_blue73_noline,
            R.drawable.c4_redfb_noline, R.drawable.c4_green9f_noline, R.drawable.c4_bluebd_noline, R.drawable.c4_redf0_noline,
            R.drawable.c4_greena7_noline, R.drawable.c4_violetcd_noline, R.drawable.c4_blue99_noline};

    /**
     * Ten text colours for type-2 labels, indexed the same way as resourseArr.
     */
    public int[] resourseArrColor = {R.color.yellowf5, R.color.violetd9, R.color.blue73,
            R.color.redf0, R.color.green9f, R.color.bluebd, R.color.redf0,
            R.color.greena7, R.color.violetcd, R.color.blue99};

    private void addType1(Type1Hollder type1Hollder, final BusinessBean bean)
    {
        type1Hollder.business_image.setImageURI(UriUtil.getUri(bean.getAvatar()));
        type1Hollder.name.setText(bean.getRealname());
        type1Hollder.position.setVisibility(View.GONE);
        String AllTitle = "";
        String firstTitle = bean.getFirst_title();
        String secondTitle = bean.getSecond_title();
        String thirdTitle = bean.getThird_title();

        // Joins only the non-empty titles, separated by two tabs. For example, first "A", second
        // empty and third "C" give "A\t\tC". If all three are empty, the title is set to "".
        if (!TextUtils.isEmpty(firstTitle))
        {
            AllTitle = firstTitle;
        }
        if (!TextUtils.isEmpty(secondTitle))
        {
            if (!TextUtils.isEmpty(AllTitle))
            {
                AllTitle = AllTitle + "\t" + "\t" + secondTitle;
            } else
            {
                AllTitle = secondTitle;
            }
        }
        if (!TextUtils.isEmpty(thirdTitle))
        {
            if (!TextUtils.isEmpty(AllTitle))
            {
                AllTitle = AllTitle + "\t" + "\t" + thirdTitle;
            } else
            {
                AllTitle = thirdTitle;
            }
        }
        type1Hollder.title.setText(AllTitle);
        setLabelList(bean.getSecond_classes(), type1Hollder.label_list);
        type1Hollder.loaction_city.setText(bean.getCity());
        type1Hollder.business_has.setText(bean.getConsultation_num() + "人咨询过");
        type1Hollder.business_integritydegree.setText(bean.getSatisfied_rate() +"%");




        // The listener is replaced on every bind, so a recycled row opens the consultant of the
        // bean now shown. MClickListener receives the bean and hands it back to onClick as an
        // Object.
        type1Hollder.item.setOnClickListener(new MClickListener(bean, type1Hollder, 0)
        {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position)
            {
                BusinessBean b = (BusinessBean) bean;

                ListenerMethod.founction_cocounselorDetail(b.getConsultant_id());
            }
        });

    }


    private void setLabelList(String labels, FlowLayout labellist)
    {
        // Recycled FlowLayouts still hold the previous item's buttons, so they are cleared before
        // the empty-input return as well.
        labellist.removeAllViews();

        if (labels == null || labels.length() == 0)
        {
            return;
        }
        // String.split drops trailing empty strings, so "a,b,," gives two labels. Inner empty
        // entries such as the middle of "a,,b" remain and produce a blank button.
        String[] tar = labels.split(",");

        if (tar == null || tar.length == 0)
        {
            return;
        }
        int i = 0;
        for (String t : tar)
        {
            View v = inflater.inflate(R.layout.button_post, null);
            RelativeLayout button_bg = (RelativeLayout) v.findViewById(R.id.button_bg);
            TextView label_item = (TextView) v.findViewById(R.id.label_item);
            label_item.setText(t + "");

            // The first label gets resourseArr[0] and the second gets resourseArr[1]. Because i
            // wraps after 9, the eleventh label reuses resourseArr[0].
            button_bg.setBackgroundResource(resourseArr[i]);
            labellist.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // cycle through the 10 label backgrounds
            if (i == 9)
            {
                i = 0;
            } else
            {
                i += 1;
            }
        }
    }

    private void addType2(Type2Hollder type2Hollder, final BusinessBean bean)
    {
        type2Hollder.business_image.setImageURI(UriUtil.getUri(bean.getAvatar()));
        type2Hollder.name.setText(bean.getRealname());
        type2Hollder.position.setVisibility(View.GONE);
        // Unlike addType1, all three titles are joined unconditionally, so an empty title still
        // leaves its pair of tab separators.
        type2Hollder.title.setText(bean.getFirst_title() + "\t" + "\t" + bean.getSecond_title() + "\t" + "\t" + bean.getThird_title());
        setLabelList(bean.getSecond_classes(), type2Hollder.textViews);
        type2Hollder.loaction_city.setText(bean.getCity());
        type2Hollder.business_has.setText(bean.getConsultation_num() + "人咨询过");
        type2Hollder.business_integritydegree.setText(bean.getSatisfied_rate() +"%");



        type2Hollder.item.setOnClickListener(new MClickListener(bean, type2Hollder, 0)
        {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position)
            {
                BusinessBean b = (BusinessBean) bean;

                ListenerMethod.founction_cocounselorDetail(b.getConsultant_id());
            }
        });

    }

    void setLabelList(String labels, List<TextView> textViews)
    {
        // The ten views are reused across items, so all of them are hidden first. Only the ones
        // filled below become visible again.
        for (TextView f : textViews)
        {
            f.setVisibility(View.GONE);
        }

        if (labels == null || labels.length() == 0)
        {
            return;
        }
        String[] tar = labels.split(",");

        if (tar == null || tar.length == 0)
        {
            return;
        }

        int i = 0;

        for (String t : tar)
        {
            // The same index picks both the TextView and its colour. Since i wraps after 9, more
            // than ten labels overwrite earlier views. With twelve labels, views 0 and 1 end up
            // showing labels 11 and 12, and only the last text written stays visible.
            textViews.get(i).setText(t);
            textViews.get(i).setTextColor(activity.getResources().getColor(resourseArrColor[i]));
            textViews.get(i).setVisibility(View.VISIBLE);
            // only 10 label views exist; wrap around
            if (i == 9)
            {
                i = 0;
            } else
            {
                i += 1;
            }
        }
    }

    /**
     * Holds the views of a type-2 row. Its clickable item is a LinearLayout, while Type1Hollder's
     * is a RelativeLayout, so each holder only fits its own layout.
     */
    private class Type2Hollder
    {
        SimpleDraweeView business_image;
        TextView name, position, title,  loaction_city, business_has, business_integritydegree;
        LinearLayout item;

        List<TextView> textViews = new ArrayList<>();

        Type2Hollder(View v)
        {
            item = (LinearLayout) v.findViewById(R.id.item_button);
            loaction_city = (TextView) v.findViewById(R.id.business_loaction_city);
            business_has = (TextView) v.findViewById(R.id.business_has);
            business_integritydegree = (TextView) v.findViewById(R.id.business_integritydegree);
            title = (TextView) v.findViewById(R.id.title);
            name = (TextView) v.findViewById(R.id.name);
            position = (TextView) v.findViewById(R.id.position);
            business_image = (SimpleDraweeView) v.findViewById(R.id.business_image);
            TextView left_1 = (TextView) v.findViewById(R.id.left_1);
            TextView left_2 = (TextView) v.findViewById(R.id.left_2);
            TextView left_3 = (TextView) v.findViewById(R.id.left_3);
            TextView left_4 = (TextView) v.findViewById(R.id.left_4);
            TextView left_5 = (TextView) v.findViewById(R.id.left_5);
            TextView right_1 = (TextView) v.findViewById(R.id.right_1);
            TextView right_2 = (TextView) v.findViewById(R.id.right_2);
            TextView right_3 = (TextView) v.findViewById(R.id.right_3);
            TextView right_4 = (TextView) v.findViewById(R.id.right_4);
            TextView right_5 = (TextView) v.findViewById(R.id.right_5);

            // The list order alternates left_n and right_n, so consecutive labels fill the two
            // columns in turn, row by row, and index i in setLabelList corresponds to this order.
            textViews.add(left_1);
            textViews.add(right_1);
            textViews.add(left_2);
            textViews.add(right_2);
            textViews.add(left_3);
            textViews.add(right_3);
            textViews.add(left_4);
            textViews.add(right_4);
            textViews.add(left_5);
            textViews.add(right_5);
        }
    }

    /**
     * Holds the views of a type-1 row. Its labels live in a FlowLayout that setLabelList refills
     * on each bind, rather than in a fixed set of views.
     */
    private class Type1Hollder
    {
        SimpleDraweeView business_image;
        TextView name, position, title,  loaction_city, business_has, business_integritydegree;
        RelativeLayout item;
        FlowLayout label_list;

        Type1Hollder(View v)
        {
            item = (RelativeLayout) v.findViewById(R.id.item_button);
            loaction_city = (TextView) v.findViewById(R.id.business_loaction_city);
            business_has = (TextView) v.findViewById(R.id.business_has);
            business_integritydegree = (TextView) v.findViewById(R.id.business_integritydegree);
            title = (TextView) v.findViewById(R.id.title);
            name = (TextView) v.findViewById(R.id.name);
            position = (TextView) v.findViewById(R.id.position);
            label_list = (FlowLayout) v.findViewById(R.id.label_list);
            business_image = (SimpleDraweeView) v.findViewById(R.id.business_image);
        }
    }
}
