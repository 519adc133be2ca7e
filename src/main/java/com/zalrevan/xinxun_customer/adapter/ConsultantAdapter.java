/*
 * Adapts a ConsultantBean list for an AdapterView, reporting its size and position ids, and fills
 * every row with a plain View made from the activity.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrevan.xinxun_customer.bean.ConsultantBean;

import java.util.List;

/**
 * 服务列表（咨询师）的adapter。ConsultantBean 没有字段，所以每行是一个空白的 View。
 */
public class ConsultantAdapter extends BaseAdapter {

    private Activity context;
    private List<ConsultantBean> list;

    public ConsultantAdapter(Activity context, List<ConsultantBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered, else creates an empty View; the position is
        // not read.
        return convertView != null ? convertView : new View(context);
    }
}
