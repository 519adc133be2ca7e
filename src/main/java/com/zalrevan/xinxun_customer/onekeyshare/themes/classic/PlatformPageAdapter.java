/*
 * Feeds the platform grid: each cell is a centered 72 dp text view showing a Chinese label for the
 * platform name, and tapping it passes that platform to the owning PlatformPage. Subclasses supply
 * only the number of columns.
 */
package com.zalrevan.xinxun_customer.onekeyshare.themes.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/** 平台宫格的适配器，每格一个平台名；每行几格由横屏/竖屏子类决定 */
public abstract class PlatformPageAdapter extends BaseAdapter {

    private final PlatformPage page;
    private final ArrayList<Object> dataList;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> dataList) {
        this.page = page;
        this.dataList = dataList;
    }

    /** 每行格数 */
    public abstract int getLineSize();

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its styling; only its text and click target are set again below.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.setTextColor(0xFF333333);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (72 * parent.getResources().getDisplayMetrics().density)));
        }
        // Items must be Platform objects; the list is typed Object, so a wrong item would fail at
        // this cast.
        final Platform platform = (Platform) dataList.get(position);
        tv.setText(getLabel(platform.getName()));
        // A new listener on every bind makes a recycled cell share the platform it now shows.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.performShare(platform);
            }
        });
        return tv;
    }

    private static String getLabel(String name) {
        // A name with no case here is shown unchanged.
        switch (name) {
            case "Wechat":
                return "微信";
            case "WechatMoments":
                return "朋友圈";
            case "SinaWeibo":
                return "微博";
            default:
                return name;
        }
    }
}
