/*
 * A PopupWindow that appears below an anchor view. Its content is inflated from a layout id,
 * either at construction or later, and a PopSetView callback fills it in. initUI hands the
 * callback a fixed container id each time content or the callback is set. setView runs lazily from
 * show, and only after addAction or cleanAction has marked the held items dirty. Callers read the
 * items back by position through getAction.
 */
package com.zalrevan.xinxun_customer.customui.ui_pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.utils.currency.Util;

import java.util.ArrayList;
import java.util.List;

public class BasePopup extends PopupWindow {
    private List<?> mActionItems = new ArrayList<>();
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

    /**
     * Records the id, inflates it without a parent, then lets the PopSetView, if any, set up the
     * new content; the stored id is what getLayout reports.
     */
    public void setContentView(int layout) {
        this.layout = layout;
        setContentView(LayoutInflater.from(mContext).inflate(layout, null));
        initUI();
    }

    public int getLayout() {
        return layout;
    }

    PopSetView popSetView;

    private void initUI() {
        if (popSetView != null)
            popSetView.initUI(R.id.fl_subject_fragment);
    }

    public BasePopup(Context context) {
        this(context, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0, null);
    }

    /**
     * A layout of 0 skips inflation here, so content comes later through setContentView. The empty
     * BitmapDrawable background is set together with outside-touch so that taps outside the window
     * and the back key dismiss it.
     */
    public BasePopup(Context context, int width, int height, int layout,
                     PopSetView popSetView) {
        mContext = context;
        this.layout = layout;
        this.popSetView = popSetView;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true); // 设置点击menu以外其他地方以及返回键退出
        mScreenWidth = Util.getScreenWidth(mContext);
        mScreenHeight = Util.getScreenHeight(mContext);
        setWidth(width);
        setHeight(height);
        BitmapDrawable dw = new BitmapDrawable();
        setBackgroundDrawable(dw);
        if (layout != 0) {
            setContentView(LayoutInflater.from(mContext).inflate(layout,
                    null));
            initUI();
        }
    }

    /**
     * x is the screen width minus LIST_PADDING minus half the popup width, and y is the anchor's
     * bottom edge. With a 1080 px screen and width 400, x = 1080 - 20 - 200 = 860. With
     * WRAP_CONTENT (-2) as the width, x = 1080 - 20 + 1 = 1061.
     */
    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(),
                mLocation[1] + anchor.getHeight());
        if (mIsDirty) {
            populateActions();
        }
        showAtLocation(anchor, popupGravity, mScreenWidth - LIST_PADDING
                        - (getWidth() / 2), mRect.bottom
        );
    }

    /**
     * Clears the dirty flag before the callback rebuilds its views, so later shows skip this step
     * until the items change again.
     */
    private void populateActions() {
        mIsDirty = false;

        if (popSetView != null)
            popSetView.setView();
    }

    public PopSetView getPopSetView() {
        return popSetView;
    }

    public void setPopSetView(PopSetView popSetView) {
        this.popSetView = popSetView;

        if (popSetView != null)
            popSetView.initUI(R.id.fl_subject_fragment);
    }

    /**
     * Replaces rather than appends: old items are cleared first, and a null argument leaves the
     * list empty.
     */
    public void addAction(List action) {
        cleanAction();

        if (action != null) {
            mActionItems.addAll(action);
            mIsDirty = true;
        }
    }

    public void cleanAction() {
        if (!mActionItems.isEmpty()) {
            mActionItems.clear();
            mIsDirty = true;
        }
    }

    /**
     * An out-of-range position, including any position on an empty list, gives null instead of
     * throwing.
     */
    public Object getAction(int position) {
        if (position < 0 || position >= mActionItems.size())
            return null;
        return mActionItems.get(position);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mItemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        public void onItemClick(Object object, int pos);
    }

    public static interface PopSetView {
        public void setView();

        public void initUI(int layoutid);
    }

}
