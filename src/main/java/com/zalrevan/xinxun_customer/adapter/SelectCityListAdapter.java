/*
 * Shows a city list in which each CitiesBean picks one of two row layouts by its isWord value. A
 * value of 0 gives a plain city-name row, and 1 gives a row that shows both the first letter and
 * the name. getView inflates or reuses the matching layout, binds the text and sets a click
 * listener on the name view. A tap on a non-null name hands it back as the "city" result extra and
 * finishes the Activity passed to the constructor.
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

import java.util.HashMap;
import java.util.List;

/**
 * 城市列表的adapter
 */
public class SelectCityListAdapter extends BaseAdapter {

    private Activity context;
    /**
     * Held by reference, not copied, so getCount and getView read whatever the caller's list holds
     * at that moment.
     */
    private List<CitiesBean> list;
    private String[] sections;
    private HashMap<String, Integer> alphaIndexer;

    public SelectCityListAdapter(Activity context, List<CitiesBean> list) {
        this.context = context;
        this.list = list;
    }

    public HashMap<String, Integer> getCityMap(){
        return alphaIndexer;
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
    @Override
    public int getItemViewType(int position) {
        // The isWord value is the view type, so it must be 0 or 1. ListView expects types from 0
        // to getViewTypeCount() - 1, and any other value breaks recycling and may throw.
        return list.get(position).getIsWord();
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView recycles views per type, so a convertView passed in for this position came from
        // the same layout, and its tag is the matching holder.
        int type = getItemViewType(position);
        // Only the holder for this row's type gets filled; the other one stays null and is not
        // touched below.
        ViewHolder holder1 = null;
        ViewHolder holder2 = null;
        if (convertView == null) {
            switch (type) {
                // 展示城市名字
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_city1, null);
                    holder1 = new ViewHolder();
                    holder1.text = (TextView) convertView.findViewById(R.id.list_city_name1);
                    convertView.setTag(holder1);
                    break;
                // 展示城市首字母
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_city2, null);
                    holder2 =  new ViewHolder();
                    holder2.text = (TextView) convertView.findViewById(R.id.list_city_name2);
                    // The letter row's layout also has a view with the id list_city_name1, so text
                    // holds the letter and text1 holds the name.
                    holder2.text1 = (TextView) convertView.findViewById(R.id.list_city_name1);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    holder1 = (ViewHolder) convertView.getTag();
                    break;
                case 1:
                    holder2 = (ViewHolder) convertView.getTag();
                    break;
            }
        }
        //获取對象城市
        final CitiesBean citiesBean = (CitiesBean) getItem(position);
        switch (type){
            case 0:
                //城市名字
                holder1.text.setText(citiesBean.getCityName());
                // The bean passed into MClickListener is cast back in onClick. Because a new
                // listener is set on each bind, a tap acts on the city currently bound to the row.
                holder1.text.setOnClickListener(new MClickListener(citiesBean,holder1.text,position) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        CitiesBean citiesBean=(CitiesBean)bean;
                        // A null name ignores the tap. Otherwise the name goes back as the "city"
                        // extra with RESULT_OK, and this activity closes.
                        if (citiesBean.getCityName()!=null) {
                            Intent intent = new Intent();
                            intent.putExtra("city",  citiesBean.getCityName());
                            context.setResult(Activity.RESULT_OK,intent);
                            context.finish();
                        }
                    }
                });
                break;
            case 1:
                //城市字母
                holder2.text.setText( citiesBean.getFirstWord());
                //城市名字
                holder2.text1.setText(citiesBean.getCityName());
                // Mirrors the handler on the plain row, but it listens on text1, the name view,
                // not on the letter view.
                holder2.text1.setOnClickListener(new MClickListener(citiesBean,holder2.text1,position) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        CitiesBean citiesBean=(CitiesBean)bean;
                        if (citiesBean.getCityName()!=null) {
                            Intent intent = new Intent();
                            intent.putExtra("city", citiesBean.getCityName());
                            context.setResult(Activity.RESULT_OK, intent);
                            context.finish();
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * One holder class serves both layouts; text1 is set only for the letter row and stays null in
     * plain rows.
     */
    private class ViewHolder {
        private TextView text;
        private TextView text1;
    }

}
