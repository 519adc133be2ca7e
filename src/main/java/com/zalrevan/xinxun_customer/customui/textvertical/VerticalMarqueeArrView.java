/*
 * Draws a vertical ticker over a fastjson JSONArray, showing each item as an icon followed by a
 * line of text. Every DURATION_SCROLL ms the current line slides up while the next one slides in
 * from below. Two TextBlock objects are reused: onMeasure places item 0 at the centre and item 1
 * one view height below, scroll animates both upward, and when the animation ends the top block is
 * moved to the bottom with the next index, wrapping to 0. The expected order is datas, then
 * optionally color and textSize, then commit, with startScroll after layout. Touches report the
 * top block's index and text to an OnItemSelectListener.
 */
package com.zalrevan.xinxun_customer.customui.textvertical;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:自定义的垂直循环滚动View，使用json格式的数据
 */
public class VerticalMarqueeArrView extends View {

    private int color = 0xFF000000;
    private int textSize = 30;
    private JSONArray datas = null;
    /**
     * Holds at most two blocks: index 0 is on screen and index 1 waits below or is sliding in.
     */
    private List<TextBlock> blocks = new ArrayList<TextBlock>(2);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Handler handler = new Handler();
    private boolean isStopScroll = false;

    private int width;
    private int height;
    private int centerX;
    private int centerY;

    public static final int DURATION_SCROLL = 3000;
    public static final int DURATION_ANIMATOR = 1000;
    Context context;

    public VerticalMarqueeArrView(Context context) {
        super(context);
        this.context = context;
    }

    public VerticalMarqueeArrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VerticalMarqueeArrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public VerticalMarqueeArrView color(int color) {
        this.color = color;
        return this;
    }

    public VerticalMarqueeArrView textSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public VerticalMarqueeArrView datas(JSONArray datas) {
        this.datas = datas;
        return this;
    }

    /**
     * Must run before onMeasure to take effect on placement, since reset derives drawY and mdrawY
     * from the paints' font metrics at that moment. Throws IllegalStateException when datas is
     * null or empty.
     */
    public void commit() {
        if (datas == null || datas.size() == 0) {
            MyLog.I(MyApp.getLog()+"the datas's length is illegal");
            throw new IllegalStateException("may be not invoke the method named datas(String[])");
        }

        paint.setColor(color);
        paint.setTextSize(textSize);
        mpaint.setColor(color);
        mpaint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (datas == null || datas.size() == 0) {
            MyLog.I(MyApp.getLog()+"the datas's length is illegal");
            return;
        }
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Sizes exclude padding; for example, a 100 px height spec with 10 px top and bottom
        // padding gives height 80 and centerY 40.
        width = widthSpecSize - getPaddingLeft() - getPaddingRight();
        height = heightSpecSize - getPaddingTop() - getPaddingBottom();

        centerX = width / 2;
        centerY = height / 2;

        // Every measure pass rebuilds the blocks, so the ticker restarts at item 0 after a
        // re-layout.
        blocks.clear();
        TextBlock curr_block = new TextBlock(width, height, paint, mpaint);
        curr_block.reset(datas.get(0).toString(), centerX, centerY, 0);
        blocks.add(curr_block);
        // With one item only one block exists; startScroll refuses to run in that case, because
        // scroll and onAnimationEnd index blocks.get(1).
        if (datas.size() > 1) {
            TextBlock next_block = new TextBlock(width, height, paint, mpaint);
            next_block.reset(datas.get(1).toString(), centerX, centerY + height, 1);
            blocks.add(next_block);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < blocks.size(); i++) {
            TextBlock block = blocks.get(i);
            block.draw(canvas);
        }
    }

    public void startScroll() {
        isStopScroll = false;
        // The flag is cleared first so that a stopped ticker can be restarted. Fewer than two
        // items means there is nothing to scroll.
        if (datas == null || datas.size() == 0 || datas.size() == 1) {
            MyLog.I(MyApp.getLog()+"the datas's length is illegal");
            return;
        }
        if (!isStopScroll) {
            // Each call posts its own self-rescheduling runnable. A run already pending when
            // stopScroll is called still scrolls once and then stops rescheduling.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scroll();
                    if (!isStopScroll) {
                        handler.postDelayed(this, DURATION_SCROLL);
                    }
                }
            }, DURATION_SCROLL);
        }
    }

    public void stopScroll() {
        isStopScroll = true;
    }

    private void scroll() {
        // Moves from centerY to centerY minus height. With height 80, block 0 goes from 40 to -40
        // (off the top) while block 1, at height plus scrollY, goes from 120 to 40.
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("scrollY", centerY, centerY - height));
        // DURATION_ANIMATOR is 1000 ms. Scrolls start every DURATION_SCROLL (3000 ms), so
        // each item rests for about 2000 ms between moves.
        valueAnimator.setDuration(DURATION_ANIMATOR);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    int scrollY = (Integer) animation.getAnimatedValue("scrollY");
                    // reset(int) keeps each block's text and index and only moves it vertically.
                    blocks.get(0).reset(scrollY);
                    blocks.get(1).reset(height + scrollY);
                    invalidate();
                } catch (Exception ex) {
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // Takes the index after the incoming block, wrapping at the end. With 3 items
                    // and block 1 at index 2, the recycled block gets index 0 and is parked one
                    // height below the centre.
                    int position = blocks.get(1).getPosition();
                    TextBlock block = blocks.remove(0);
                    position = (position == datas.size() - 1 ? 0 : position + 1);
                    block.reset(datas.get(position).toString(), centerY + height, position);
                    blocks.add(block);
                } catch (IndexOutOfBoundsException ex) {
                }
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Returns -1 when there is no data and 0 for a single measured item; otherwise it reads block
     * 0, which throws IndexOutOfBoundsException if onMeasure has not built the blocks yet.
     */
    public int getCurrentPosition() {
        if (datas == null || datas.size() == 0) {
            return -1;
        } else {
            if (datas.size() == 1 && blocks.size() == 1) {
                return 0;
            } else {
                return blocks.get(0).getPosition();
            }
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onItemSelect(int position, String text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN and MOVE both notify, so dragging fires the listener repeatedly. DOWN falls through
        // to super.onTouchEvent, whose return value decides whether later MOVE and UP events reach
        // this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                if (listener != null && blocks != null && blocks.size() != 0 && blocks.get(0) != null) {
                    listener.onItemSelect(blocks.get(0).getPosition(), blocks.get(0).getText());
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * An inner class, so the shorter reset overloads take centerX from the enclosing view.
     */
    public class TextBlock {
        private String text;
        private int position;
        private int drawX;
        private int drawY;
        private int width;
        private int height;
        private Paint paint;
        private Paint mpaint;
        private int mdrawY;
        private int mdrawX;

        public TextBlock(int width, int height, Paint paint, Paint mpaint) {
            this.width = width;
            this.height = height;
            this.paint = paint;
            this.mpaint = mpaint;
        }

        public void reset(int centerY) {
            reset(text, centerX, centerY, position);
        }

        public void reset(String text, int centerY) {
            reset(text, centerX, centerY, position);
        }

        public void reset(String text, int centerY, int position) {
            reset(text, centerX, centerY, position);
        }

        /**
         * drawY is the text baseline that centres the glyph box on centerY; with top -28 and
         * bottom 8 it is centerY+18-8, that is centerY+10. mdrawY is the icon's top edge at
         * centerY+top/2, here centerY-14. Both x values are fixed at 20 px.
         */
        public void reset(String text, int centerX, int centerY, int position) {
            this.text = text;
            this.position = position;

            drawX=20;

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            drawY = (int) (centerY + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);

            mdrawX=20;
            Paint.FontMetrics mfontMetrics = mpaint.getFontMetrics();
            mdrawY=(int) (centerY + mfontMetrics.top / 2);
        }

        public int getPosition() {
            return position;
        }

        public String getText() {
            return text;
        }

        public void draw(Canvas canvas) {
            // The icon is decoded again from the raw resource on every draw of every block.
            InputStream inputStream = getResources().openRawResource(R.mipmap.ic_watch);
            Bitmap mBitmap = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException ex) {
            }
            canvas.drawBitmap(mBitmap, mdrawX, mdrawY, mpaint);

            // Text longer than 20 characters is cut to its first 20 plus "...". It starts after
            // the icon's width plus 5 dp.
            if(text.length()>20){
                canvas.drawText(text.substring(0,20)+"...", drawX+mBitmap.getWidth()+ Util.dip2px(context,5), drawY, paint);
            }else{
                canvas.drawText(text, drawX+mBitmap.getWidth()+Util.dip2px(context,5), drawY, paint);
            }
        }
    }
}
