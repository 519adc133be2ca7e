/*
 * Callers fill the popup with addAction, may register a listener, then call show. show builds a
 * fresh adapter from the current bean list each time, so row i always shows the bean that the
 * click handler later reads at index i. The popup owns that list, and show and the click handler
 * share it. Call show again after any addAction so the rows and the list they index stay in step.
 */
package com.zalrevan.xinxun_customer.customui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.ChoiceApplyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择申请类别的下拉弹窗：列出各类别名，点一项回调该类别和位置并关闭。
 */
public class ChoicePopup extends PopupWindow {

    private final Context context;
    /**
     * Filled by addAction with copies of the caller's references, so later changes to the caller's
     * list itself don't reach this popup.
     */
    private final List<ChoiceApplyTypeBean> actions = new ArrayList<ChoiceApplyTypeBean>();
    private final ListView listView;
    private OnItemOnClickListener itemOnClickListener;

    public ChoicePopup(Context context, int width, int height) {
        super(width, height);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true); // 点外面或返回键关闭
        // PopupWindow needs a non-null background before outside touches and the back key can
        // dismiss it on older Android releases; colour 0 makes that background fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        // Inflated with a null parent because the PopupWindow supplies the container, so layout
        // params on pop_choice's root are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.pop_choice, null);
        listView = (ListView) v.findViewById(R.id.choice_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing before the callback lets the listener open another popup or change
                // this one while this one is already off screen.
                dismiss();
                // position is the row index. For example the third row gives actions.get(2) and
                // pos 2.
                if (itemOnClickListener != null)
                    itemOnClickListener.onItemClick(actions.get(position), position);
            }
        });
        setContentView(v);
    }

    /** 替换全部类别；null 表示清空 */
    public void addAction(List<ChoiceApplyTypeBean> action) {
        actions.clear();
        if (action != null) actions.addAll(action);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        itemOnClickListener = onItemOnClickListener;
    }

    /** 在 anchor 下方弹出 */
    public void show(View anchor) {
        // Names are added in list order so row i shows actions.get(i). An empty list shows an
        // empty dropdown.
        List<String> names = new ArrayList<String>();
        for (ChoiceApplyTypeBean c : actions) names.add(c.getTypename());
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.listview_item_popdata,
                R.id.pop_item_text, names));
        showAsDropDown(anchor);
    }

    /**
     * The clicked ChoiceApplyTypeBean arrives typed as Object, so receivers cast it back.
     */
    public interface OnItemOnClickListener {
        void onItemClick(Object obj, int pos);
    }
}
