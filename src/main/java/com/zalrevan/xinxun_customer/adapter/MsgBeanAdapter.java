/*
 * Shows message entries as title-and-text rows, each clickable through to a detail page when it
 * carries an order id. setList copies the given entries into the adapter's own list. getView
 * reuses rows through a holder stored in the view tag, and resolves an inflater lazily if none was
 * made at construction.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.MsgListBean;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;

import java.util.ArrayList;
import java.util.List;

public class MsgBeanAdapter extends BaseAdapter {
    Activity activity;
    List<MsgListBean> list;
    LayoutInflater inflater;
    /**
     * With no activity, the inflater stays null here, and getView later falls back to
     * MyApp.app.activity.
     */
    public MsgBeanAdapter(Activity activity,List<MsgListBean> list){
        this.activity=activity;
        if (this.activity!=null)
            inflater= LayoutInflater.from(this.activity);
        setList(list);
    }
    /**
     * Clears and refills the adapter's own list, so later changes to the argument do not reach the
     * adapter. It does not notify observers itself.
     */
    public void setList(List<MsgListBean> list){
        if (this.list==null)this.list=new ArrayList<>();
        this.list.clear();
        this.list.addAll(list);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgListBean msgListBean=(MsgListBean) getItem(position);
        // The inflater is built on first use if the constructor had no activity. This adapter's
        // activity is preferred, then the one held by MyApp.app.
        if (activity!=null && inflater==null)
{
    inflater= LayoutInflater.from(this.activity);
}
        if (inflater==null)
        {
            inflater= LayoutInflater.from(MyApp.app.activity);
        }
        Hollder ariticleHollder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.listview_item_listtext,null);
            ariticleHollder=new Hollder(convertView);
            convertView.setTag(ariticleHollder);
        }else {
            ariticleHollder=(Hollder)convertView.getTag();
        }

        ariticleHollder.list_title.setText(msgListBean.getTitle());
        ariticleHollder.list_text.setText(msgListBean.getText());
        // Only messages with a non-empty order id get a click, which passes an empty title and the
        // order id appended to JSUrl.adviceDetail.
        if(!StringUtil.isEmpty(msgListBean.getOrder_id())){
            ariticleHollder.item.setOnClickListener(new MClickListener(msgListBean,ariticleHollder,position) {
                @Override
                public void onClick(View view, Object item, Object viewHolder, int position) {
                    MsgListBean msgListBean=(MsgListBean)item;
                    ListenerMethod.founction_ToWeb("",JSUrl.adviceDetail + msgListBean.getOrder_id());
                }
            });
        }else {
            // a recycled row must not keep the listener of its previous item
            ariticleHollder.item.setOnClickListener(null);
        }
      return  convertView;
    }

    /**
     * Looks up the row's three views once with findViewById, so recycled rows skip the search.
     */
    private class Hollder {
        TextView list_title,list_text;
        LinearLayout item;
        Hollder(View v){
            list_title=(TextView)v.findViewById(R.id.list_title);
            list_text=(TextView)v.findViewById(R.id.list_text);
            item=(LinearLayout)v.findViewById(R.id.item);
        }
    }
}
