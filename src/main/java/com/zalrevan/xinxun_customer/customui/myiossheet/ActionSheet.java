/*
 * Builds a bottom-anchored menu dialog in the iOS style. Callers configure it in any order with
 * addItems, the title flag, the cancel text and the listener, and then call showMenu. showMenu
 * rebuilds one TextView row per stored item in the layout's item container, wires the cancel
 * button, and shows the dialog. A click on an item only calls the listener. The cancel button only
 * dismisses.
 */
package com.zalrevan.xinxun_customer.customui.myiossheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 仿 iOS 的底部菜单：一列选项加一个取消按钮。点选项回调它的位置（从 0 开始，标题也占一个位置）。
 */
public class ActionSheet extends Dialog {

    /**
     * Items pile up across addItems calls and are never cleared, so adding the same titles twice
     * shows them twice.
     */
    private final List<String> items = new ArrayList<String>();
    private String cancelTitle = "取消";
    private boolean firstIsTitle;
    private MenuItemClickListener itemClickListener;

    public ActionSheet(Context context) {
        super(context);
        // Android requires window features to be requested before content is set. Moving this line
        // below setContentView throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_actionsheet);
        Window window = getWindow();
        // A transparent background, bottom gravity and full width make the layout itself look like
        // a sheet fixed to the bottom of the screen.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCancelButtonTitle(String title) {
        cancelTitle = title;
    }

    /** 为 true 时第一项作为标题显示，不能点 */
    public void setFirstIsTiTle(boolean firstIsTitle) {
        this.firstIsTitle = firstIsTitle;
    }

    public void addItems(String... titles) {
        // A null array is ignored. Null elements inside the array are still added.
        if (titles != null) items.addAll(Arrays.asList(titles));
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        itemClickListener = listener;
    }

    /** 点菜单外面是否关闭 */
    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * The old rows are removed first, so showMenu can be called again after changing the items,
     * and every row is rebuilt from the current list.
     */
    public void showMenu() {
        LinearLayout itemsView = (LinearLayout) findViewById(R.id.actionsheet_items);
        itemsView.removeAllViews();
        // Used to turn dp into pixels. At density 3.0, the 48 dp row height becomes 144 px and the
        // 1 dp gap between rows becomes 3 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(items.get(i));
            tv.setGravity(Gravity.CENTER);
            // When firstIsTitle is on, row 0 uses the smaller grey title style and gets no click
            // listener.
            tv.setTextSize(firstIsTitle && i == 0 ? 13 : 17);
            tv.setTextColor(firstIsTitle && i == 0 ? Color.GRAY : 0xFF007AFF);
            tv.setBackgroundColor(Color.WHITE);
            if (!(firstIsTitle && i == 0)) {
                // The index is copied into a final variable so the anonymous listener can capture
                // it. When firstIsTitle is on, the first clickable row reports 1, not 0.
                final int position = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on an item does not dismiss the dialog. The listener has to call
                        // dismiss if the sheet should close.
                        if (itemClickListener != null) itemClickListener.onItemClick(position);
                    }
                });
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
            // Every row except the first gets a 1 dp top margin, which separates the rows.
            lp.topMargin = i == 0 ? 0 : (int) density;
            itemsView.addView(tv, lp);
        }
        TextView cancel = (TextView) findViewById(R.id.actionsheet_cancel);
        cancel.setText(cancelTitle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only dismisses. The item listener is not called.
                dismiss();
            }
        });
        show();
    }

    public interface MenuItemClickListener {
        void onItemClick(int itemPosition);
    }
}
