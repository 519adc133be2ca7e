/*
 * Rows come from the list handed to setData. getView sets each row's text and attaches a click
 * listener that captures that row's bean, and clicks go to the CallBack given at construction.
 * setData only stores the reference, so the owner must call notifyDataSetChanged before a visible
 * list redraws.
 */
package com.zalrevan.xinxun_customer.customui.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.CategoryBean;
import com.zalrevan.xinxun_customer.customui.ui_pop.SelectBasePopup;

import java.util.List;

/**
 * 分类弹窗（SelectBasePopup）的列表：每行一个分类名，点一行把该分类交给 callBack。
 */
public class DataAdapter extends BaseAdapter {

    private Context context;
    private SelectBasePopup.CallBack callBack;
    /**
     * Held by reference, not copied, and null until setData is called.
     */
    private List<CategoryBean> data;

    public DataAdapter(Context context, SelectBasePopup.CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void setData(List<CategoryBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Only valid for positions below getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false gives the row the list's layout params without attaching
            // it, since the list attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_popdata, parent, false);
        }
        final CategoryBean bean = data.get(position);
        TextView tv = (TextView) convertView.findViewById(R.id.pop_item_text);
        tv.setText(bean.getTitle());
        // The listener is replaced on every bind. A recycled convertView would otherwise report
        // the bean of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.setCallBack(bean);
            }
        });
        return convertView;
    }
}
