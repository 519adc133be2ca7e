/*
 * Inflates gridview_item_city for each city, recycling convertView, and binds the city name plus a
 * click handler built from the row's bean, text view and position. A tap on a named city hands it
 * back through the host activity's result and closes that activity.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.CitiesBean;
import com.zalrevan.xinxun_customer.listeners.MClickListener;

import java.util.List;

/**
 * 选择城市页面顶部的城市网格（服务器给的城市），点一个城市就把名字作为 "city" 返回并关闭页面。
 */
public class SelectCityGridAdapter extends BaseAdapter {

    private Activity context;
    private List<CitiesBean> list;

    public SelectCityGridAdapter(Activity context, List<CitiesBean> list) {
        this.context = context;
        // 与页面共用同一个 list，页面改完后 notifyDataSetChanged 即可
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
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
        TextView text;
        if (convertView == null) {
            // attachToRoot is false so the grid adds the cell itself while the parent still
            // supplies layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_city, parent, false);
        }
        // The lookup runs on recycled cells too, since no holder is stored on the view.
        text = (TextView) convertView.findViewById(R.id.grid_city_name);
        CitiesBean citiesBean = list.get(position);
        text.setText(citiesBean.getCityName());
        // A new listener is set on every bind, replacing the one a recycled cell held for its
        // previous city.
        text.setOnClickListener(new MClickListener(citiesBean, text, position) {
            @Override
            public void onClick(View v, Object bean, Object holldler, int position) {
                CitiesBean b = (CitiesBean) bean;
                // A city with a null name does nothing on tap, so the caller never receives a null
                // "city" extra.
                if (b.getCityName() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("city", b.getCityName());
                    // setResult has to come before finish() for the result to reach the calling
                    // activity.
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                }
            }
        });
        return convertView;
    }
}
