/*
 * Shows a horizontally scrolling row of tab titles with a cursor view under the selected one, kept
 * in step with a ViewPager. setParams measures each title, widens the spacing to fill the screen
 * when asked, inflates one tab per title and sizes the cursor for the first tab. setBar recolours
 * the titles at once, then posts a step that scrolls the row to centre the chosen tab and animates
 * the cursor to it. Tab clicks go through setBar and then move the ViewPager. The cursor is only
 * moved and stretched by animations, so the last offset and scale are kept in fields for the next
 * animation to start from.
 */
package com.zalrevan.xinxun_customer.customui.ui_horiztilscrollview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.utils.currency.Util;

import java.util.List;

public class ViewPagerIndicator extends HorizontalScrollView implements View.OnClickListener{

    // 设置tab之间的间隔
    private int tabSpacing;
    // 游标间隙
    private int cursorPadding;
    // 每一段TAB的宽度
    private int[] tabTextWidthArr;

    private Context mContext;
    // 标题数据集
    private List<LabelBean> tabTexts;
    // 滚动条
    private LinearLayout tabLy;
    private View cursor;
    private RelativeLayout[] tabArr;

    private int currTabPosition;
    // 关联的ViewPager
    private ViewPager mViewPager;
    private int tabLength;

    /**
     * Default title colour given to each new tab; the setBar call at the end of setParams replaces
     * it with the selected and unselected colours.
     */
    private int mTextColor = this.getResources().getColor(R.color.gray30);

    private float mTextSize = 15;
    /**
     * Screen width in pixels, read once in init; used both to fill the row and to centre the
     * selected tab.
     */
    private int diviceWidth;
    /**
     * End offset of the last cursor animation, used as the start of the next one.
     */
    private float fromTransX;
    /**
     * Cursor layout width for the first tab; other tabs are reached by scaling relative to it.
     */
    private int baseCursorWidth;
    private float fromScaleX = 1f;
    private Boolean autoArrange = true;
    /**
     * True until the first cursor animation, which starts at its own end so the cursor appears in
     * place instead of sliding.
     */
    private Boolean isPageFirstScrolled = true;

    private int unSelectTextColor = this.getResources().getColor(
            R.color.grayd8);
    private int selectTextColor = this.getResources()
            .getColor(R.color.green64);

    public ViewPagerIndicator(Context context) {
        super(context);
        init();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        mContext = getContext();
        // The context must be an Activity, or this cast throws.
        diviceWidth = Util.getScreenWidth((Activity) mContext);
        this.setBackgroundColor(this.getResources().getColor(R.color.white));
        this.setHorizontalScrollBarEnabled(false);
        // Stays hidden until setParams gets a non-empty title list.
        this.setVisibility(View.GONE);
        // 重新初始化时从第一个TAB开始，新的标题可能比旧的少
        currTabPosition = 0;

        View horizontalListView = View.inflate(mContext,
                R.layout.viewpager_indicator_layout, null);
        tabLy = (LinearLayout) horizontalListView.findViewById(R.id.main_tab);
        cursor = horizontalListView.findViewById(R.id.main_cursor);

        this.addView(horizontalListView);
    }

    /**
     * Text size and colour setters must be called before this to affect the new tabs; a null or
     * empty list changes nothing, not even visibility.
     */
    public void setParams(int tabSpacing, int cursorPadding,
                          List<LabelBean> tabTexts, ViewPager viewPager, Boolean autoArrange) {
        // 如果数据集为null或为空，则不执行
        if (tabTexts == null || tabTexts.size() < 1)
            return;
        this.tabSpacing = tabSpacing;
        this.cursorPadding = cursorPadding;
        this.tabTexts = tabTexts;
        this.mViewPager = viewPager;
        this.autoArrange = autoArrange;
        this.setVisibility(View.VISIBLE);
        // 新的标题从第一个TAB开始，它们可能比旧的少
        currTabPosition = 0;

        // Order matters: widths and spacing size the tabs and the cursor, and setBar needs the
        // built tabs.
        initTabSpacing();
        initTabs();
        initCursor();
        setBar(currTabPosition);
    }

    private void initTabSpacing() {
        tabLength = tabTexts.size();

        int i = 0;
        int tabTextsWidth = 0;
        // Throwaway view whose paint measures each title at mTextSize.
        TextView tv = new TextView(mContext);
        tabTextWidthArr = new int[tabLength];
        for (i = 0; i < tabLength; i++) {
            tv.setTextSize(mTextSize);
            // The first tab's stored width already includes one tabSpacing, and initTabs adds the
            // final spacing on top.
            if (i == 0) {
                tabTextWidthArr[i] = (int) tv.getPaint().measureText(
                        tabTexts.get(i).getTitle())
                        + this.tabSpacing;
            } else {
                tabTextWidthArr[i] = (int) tv.getPaint().measureText(
                        tabTexts.get(i).getTitle());
            }
            tabTextsWidth += tabTextWidthArr[i];
        }

        int scrollViewWidth = tabTextsWidth + tabLength * tabSpacing;
        // Spreads the leftover screen width evenly. For example, screen 1080, measured total 600
        // and 4 tabs give 120 each. Integer division drops the remainder, so the row can end a few
        // pixels short. Tabs as wide as the screen or wider keep the given spacing and scroll.
        if (autoArrange && scrollViewWidth < diviceWidth)
            tabSpacing = (diviceWidth - tabTextsWidth) / tabLength;
    }

    // 初始化TAB标签
    private void initTabs() {
        // Clears tabs from an earlier setParams call so repeated calls do not stack rows.
        tabLy.removeAllViews();
        tabArr = new RelativeLayout[tabLength];

        for (int i = 0; i < tabLength; i++) {
            LinearLayout.LayoutParams tabParam = new LinearLayout.LayoutParams(
                    tabTextWidthArr[i] + tabSpacing, LayoutParams.MATCH_PARENT);
            tabArr[i] = (RelativeLayout) View.inflate(mContext,
                    R.layout.viewpager_indicator_tab, null);
            tabArr[i].setLayoutParams(tabParam);
            // onClick reads this index back to pick the tab.
            tabArr[i].setTag(i);
            tabArr[i].setOnClickListener(this);

            TextView tabTextView = (TextView) tabArr[i]
                    .findViewById(R.id.tab_tv);

            tabTextView.setTextSize(mTextSize);
            tabTextView.setTextColor(mTextColor);
            tabTextView.setText(tabTexts.get(i).getTitle());

            tabLy.addView(tabArr[i], i);
        }

    }

    @Override
    public void onClick(View v) {
        // 点击执行下面语句
        int i = (Integer) v.getTag();

        setTabClick(i);
    }

    private void setTabClick(int position) {
        // Clicking the current tab does nothing; otherwise the indicator updates first, then the
        // ViewPager moves if one was given.
        if (position != currTabPosition) {
            // 设置游标样式
            setBar(position);

            if (mViewPager != null) {
                mViewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * 初始化游标
     */
    private void initCursor() {
        // 判断数据是否为空.
        if (tabTextWidthArr == null || currTabPosition >= tabTextWidthArr.length) {
            return;
        }


        // Measured on the tab at currTabPosition, which setParams has just reset to the first tab.
        baseCursorWidth = tabTextWidthArr[currTabPosition] + cursorPadding;
        RelativeLayout.LayoutParams cursorLp = (RelativeLayout.LayoutParams) cursor
                .getLayoutParams();
        cursorLp.width = baseCursorWidth;
        cursor.setLayoutParams(cursorLp);
    }

    /**
     * Bound to the looper of the thread that builds the view.
     */
    private Handler handler = new Handler();

    /**
     * 设置游标位置
     *
     * @param position
     */
    public void setBar(final int position) {

        currTabPosition = position;
        // 设置TAB样式
        setTabStyle(position);

        // The scroll and cursor animation run later from the message queue, after the current call
        // has returned, including the tab rebuild in setParams.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 设置游标样式
                setTabAnimation(position);
            }
        });

    }

    /**
     * Colour setters only show at the next setBar.
     */
    public void setUnSelectTextColor(int UnSelectTextColor) {
        this.unSelectTextColor = UnSelectTextColor;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
    }

    /**
     * 设置TAB样式
     *
     * @param position
     */
    private void setTabStyle(int position) {
        // Resets every title to the unselected colour, then highlights one; each tab's first child
        // is taken as its title.
        for (int i = 0; i < tabLength; i++) {
            ((TextView) tabArr[i].getChildAt(0))
                    .setTextColor(unSelectTextColor);
        }

        ((TextView) tabArr[position].getChildAt(0))
                .setTextColor(selectTextColor);

    }

    /**
     * 设置TAB动画效果
     *
     * @param position
     */
    private void setTabAnimation(int position) {
        // 动画时间
        long animationTime = 300;
        int i = 0;
        int offset = 0;

        // Adds the full width of each tab left of the target, then half of the target's own width.
        // With stored widths 100 and 120 and spacing 40, position 1 gives 140 + 80 = 220, the
        // target's centre.
        for (i = 0; i < position; i++) {
            offset += tabTextWidthArr[i] + tabSpacing;
        }

        offset += (tabTextWidthArr[position] + tabSpacing) / 2;
        // 如果offset< diviceWidth / 2 ，则不滚动
        int scrollOffset;
        // Puts that centre mid-screen, clamped at 0: on a 1080 screen, 220 - 540 is below 0, so
        // there is no scroll.
        scrollOffset = offset - diviceWidth / 2 <= 0 ? 0 : (offset - diviceWidth
                / 2);

        this.smoothScrollTo(scrollOffset, 0);

        // Turns the centre into the cursor's shift from its laid-out spot; with padding 20 the
        // example shifts by 220 - (50 + 10) = 160.
        offset -= (tabTextWidthArr[0] / 2 + cursorPadding / 2);
        Animation translateAnim = new TranslateAnimation(
                isPageFirstScrolled ? offset : fromTransX, offset, 0, 0);
        fromTransX = offset;
        isPageFirstScrolled = false;

        // 根据文字长度不同设置游标长度
        float toScaleX = (float) (tabTextWidthArr[currTabPosition] + cursorPadding)
                / baseCursorWidth;
        Animation scaleAnim = new ScaleAnimation(fromScaleX, toScaleX, 1, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Like fromTransX, this value carries over into later setParams calls.
        fromScaleX = toScaleX;
        // AnimationSet((true):使用Animation的interpolator;false:每个子动画都有自己的interpolator
        AnimationSet anim = new AnimationSet(true);
        anim.addAnimation(scaleAnim);
        anim.addAnimation(translateAnim);
        // 设置动画执行完后保持动画最后的状态
        anim.setDuration(animationTime);
        // Without fill-after, the cursor would snap back to its laid-out spot and width when the
        // 300 ms animation ends.
        anim.setFillAfter(true);
        // 启动动画效果
        cursor.startAnimation(anim);
    }



}
