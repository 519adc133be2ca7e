/*
 * A popup list of CategoryBean rows shown below an anchor, built on the fixed select_choice layout
 * and its lv_menu ListView. addAction stores the rows and marks them dirty. The next show then
 * builds a fresh DataAdapter around the stored rows and the current CallBack before placing the
 * window. Because the CallBack is handed to the adapter at creation, it only reaches adapters
 * built after it is set.
 */
package com.zalrevan.xinxun_customer.customui.ui_pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.CategoryBean;
import com.zalrevan.xinxun_customer.customui.pop.DataAdapter;
import com.zalrevan.xinxun_customer.utils.currency.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelectBasePopup extends PopupWindow {
    private Context mContext;
    private int mScreenWidth;
    private int mScreenHeight;
    protected final int LIST_PADDING = 20;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private boolean mIsDirty;
    private int popupGravity = 0;
    private OnItemOnClickListener mItemOnClickListener;
    int layout;
    private ListView menuLv;
    private View lamp;
    private DataAdapter menuAdapter;
    List<CategoryBean> categoryBeen;
    CallBack callBack;

    public SelectBasePopup(Context context) {
        this(context, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Content is always inflated here, so menuLv exists before any show or addAction call.
     */
    public SelectBasePopup(Context context, int width, int height) {
        mContext = context;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true); // 设置点击menu以外其他地方以及返回键退出
        mScreenWidth = Util.getScreenWidth(mContext);
        mScreenHeight = Util.getScreenHeight(mContext);
        setWidth(width);
        setHeight(height);
        BitmapDrawable dw = new BitmapDrawable();
        setBackgroundDrawable(dw);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.select_choice, null));
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // menuLv is the ListView that populateActions attaches each new adapter to.
        menuLv = (ListView) getContentView().findViewById(R.id.lv_menu);
    }


    /**
     * 初始化数据
     */
    private List<String> allocateData() {

        // Each call builds a new list of seven fixed labels in a fixed order.
        List<String> mList = new ArrayList<>();
        String item = "小学";
        mList.add(item);
        item = "初一";
        mList.add(item);
        item = "初二";
        mList.add(item);
        item = "初三";
        mList.add(item);
        item = "高一";
        mList.add(item);
        item = "高二";
        mList.add(item);
        item = "高三";
        mList.add(item);
        return mList;
    }
    /**
     * Starts from seven labels and removes three at random positions. The bound 7 - i follows the
     * shrinking size (7, then 6, then 5), so every index is in range. Four labels remain, in their
     * original relative order.
     */
    private List<String> allocateSubject(){
        List<String> mList = new ArrayList<>();
        String item = "语文";
        mList.add(item);
        item = "数学";
        mList.add(item);
        item = "英语";
        mList.add(item);
        item = "化学";
        mList.add(item);
        item = "政治";
        mList.add(item);
        item = "物理";
        mList.add(item);
        item = "英语";
        mList.add(item);

        for (int i=0;i<3;i++){
            Random random = new Random();
            int index = random.nextInt(7-i);
           mList.remove(index);
        }

        return mList;
    }

    /**
     * Positioning works as in BasePopup: x is the screen width minus 20 minus half the popup
     * width, and y is the anchor's bottom.
     */
    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(),
                mLocation[1] + anchor.getHeight());
        //设置PopupWindow的View
        if (mIsDirty) {
            populateActions();
        }
        //设置PopupWindow显示的位置
        showAtLocation(anchor, popupGravity, mScreenWidth - LIST_PADDING
                        - (getWidth() / 2), mRect.bottom
        );
    }

    /**
     * Each dirty show makes a new adapter that picks up the callBack set at that moment, and that
     * adapter replaces the old one on the ListView.
     */
    private void populateActions() {
        mIsDirty = false;
        menuAdapter = new DataAdapter(mContext,callBack);
        menuAdapter.setData(categoryBeen);
        menuLv.setAdapter(menuAdapter);
    }

    /**
     * A null or empty list is ignored and the previous rows stay. Otherwise the given list itself
     * is stored. If an adapter already exists it is refreshed at once, and the dirty flag still
     * makes the next show rebuild the adapter.
     */
    public void addAction(List<CategoryBean> action) {
        if (action != null&&!action.isEmpty()) {
            this.categoryBeen = action;
            mIsDirty = true;
            if (menuAdapter != null){
                menuAdapter.setData(action);
                menuAdapter.notifyDataSetChanged();
            }

        }
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mItemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        public void onItemClick(Object object, int pos);
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public static interface CallBack {
        public void setCallBack(CategoryBean categoryBean);
    }

    public interface ItemClick {
        public void setCallBack(CategoryBean categoryBean, int pos);
    }
}
