/*
 * Draws a vertical picker that shows five rows at a time, with the selected item in the center
 * row, and moves through the items by drag, fling and a final snap. A drag moves a pixel offset.
 * doScroll turns each crossing of half a row into a change of the current index and tells the
 * listeners. On release a Scroller fling starts. computeScroll feeds its deltas back through
 * doScroll and, once the fling ends, justify starts a short scroll that brings the offset back to
 * zero. setAdapter and setCurrentItem clamp the index to the item count.
 */
package com.zalrevan.xinxun_customer.customui.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：上下拖动或甩动选择一项，中间一行是选中项。数据来自 WheelAdapter，选中项变化时通知 OnWheelChangedListener。
 */
public class WheelView extends View {

    /** 可见行数（奇数，中间一行为选中项） */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    /** 拖动中的偏移，正数表示内容向下移动 */
    private float offset;
    /**
     * A fixed 40 dp row height in pixels. It sets the measured height, the drag threshold and the
     * spacing between rows.
     */
    private final float itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    /**
     * Obtained on the first touch and recycled on release or cancel, so one tracker spans one
     * gesture.
     */
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    /**
     * The Scroller's y at the previous step. computeScroll uses it to turn the absolute scroll
     * position into deltas.
     */
    private int lastScrollY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity follows the user's font scale, so text size and line width grow with it,
        // while the row height below uses plain density.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD8D8D8);
        linePaint.setStrokeWidth(density);
        itemHeight = 40 * context.getResources().getDisplayMetrics().density;
        scroller = new Scroller(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Stops any fling still running, so motion meant for the old data does not scroll the new
        // data.
        scroller.forceFinished(true);
        offset = 0;
        // Clamps the old index to the new item count. This may notify listeners, which is how a
        // linked wheel refills when its data changes.
        setCurrentItem(currentItem);
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 超出范围的位置取最近的一项 */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        int old = currentItem;
        // With 0 items, min(index, −1) then max(0, …) gives 0. With 5 items, an index of 7 gives
        // 4.
        currentItem = Math.max(0, Math.min(index, count - 1));
        offset = 0;
        // Listeners are called only when the index actually changes, so setting the same position
        // again is silent.
        if (old != currentItem) notifyChanged(old, currentItem);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void notifyChanged(int oldValue, int newValue) {
        // Iterates over a copy, so a listener that adds listeners during the callback cannot cause
        // a ConcurrentModificationException.
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly five rows, 200 dp in total. resolveSize still gives way to an exact or
        // at-most size from the parent.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // The two lines frame the center row, one row height apart, around the vertical middle of
        // the view.
        float top = centerY - itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        int count = getItemsCount();
        if (count == 0) return;
        int max = adapter.getMaximumLength();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this shift puts the text's visual middle on the row center
        // instead of on its baseline.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Runs from −3 to +3, one row beyond each visible edge, so rows sliding in during a drag
        // are already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) continue;
            String text = adapter.getItem(index);
            if (text == null) continue;
            if (max > 0 && text.length() > max) text = text.substring(0, max);
            textPaint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
            // Each row's center is the view center plus its row distance from the current item
            // plus the drag offset. The center row (i = 0) is drawn darker.
            canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + offset + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are still consumed but nothing scrolls.
        if (getItemsCount() == 0) return true;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag once it has started
                // on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                doScroll(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // The velocity is in pixels per second, because the tracker was asked to compute
                // it over 1000 ms.
                int vy = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollY = 0;
                // The fling starts at 0 with very large bounds. computeScroll turns its positions
                // into deltas for doScroll, which handles the limits at each end.
                scroller.fling(0, 0, 0, vy, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                // The invalidate is what makes the framework call computeScroll and start the
                // fling animation.
                invalidate();
                break;
        }
        return true;
    }

    /** 移动 dy 像素，越过半行就换选中项；两端不能再往外拉过半行 */
    private void doScroll(float dy) {
        int count = getItemsCount();
        int old = currentItem;
        offset += dy;
        // A positive offset moves the content down, which brings earlier items to the center. With
        // a 120 px row, an offset of 70 is past 60, so the index drops by one and the offset
        // becomes −50.
        while (offset > itemHeight / 2 && currentItem > 0) {
            currentItem--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2 && currentItem < count - 1) {
            currentItem++;
            offset += itemHeight;
        }
        // At the first or last item the loops stop, so this clamp keeps the content from being
        // pulled more than half a row past either end.
        offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
        // One notification per call, from the index before the call to the index after, even if
        // several rows were crossed.
        if (old != currentItem) notifyChanged(old, currentItem);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Returns false once the scroller has finished, so no work is done when nothing is
        // animating.
        if (!scroller.computeScrollOffset()) return;
        int y = scroller.getCurrY();
        doScroll(y - lastScrollY);
        lastScrollY = y;
        if (scroller.isFinished()) {
            // The snap runs only once the fling is over. postInvalidate keeps computeScroll being
            // called while the fling is still running.
            justify();
        } else {
            postInvalidate();
        }
    }

    /** 停下后把选中项对齐到中间 */
    private void justify() {
        // An offset under 1 px is set to zero directly, which also ends the cycle between
        // computeScroll and justify.
        if (Math.abs(offset) < 1) {
            offset = 0;
            invalidate();
            return;
        }
        lastScrollY = 0;
        // Scrolls by −offset over 200 ms, again as deltas through computeScroll. lastScrollY is
        // reset because this new scroll starts at 0. When it ends, justify runs again, finds an
        // offset close to zero and stops.
        scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
        invalidate();
    }
}
