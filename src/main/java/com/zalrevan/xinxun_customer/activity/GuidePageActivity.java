/*
 * Shows a swipeable guide of four full-screen images with a row of dot indicators. For each entry
 * in images, initView builds one ImageView and one dot followed by a transparent spacer, and feeds
 * the ImageViews to WelcomePagerAdapter. onPageSelected then moves the selected dot; on the fourth
 * page it hides the dots and shows layoutItem. The button in layoutItem stores wasGuidePageInvoked
 * as true in shared preferences and opens HomePageActivity through IntentToActivity.intentFinish.
 */
package com.zalrevan.xinxun_customer.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.adapter.WelcomePagerAdapter;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    LinearLayout indicator;
    @BindView(R.id.layout_item)
    LinearLayout layoutItem;


    private Context context;
    private ArrayList<View> views;
    /**
     * The order here is the page order; onPageSelected treats index 3 as the last page, so it
     * relies on exactly four entries.
     */
    private int[] images;
    private PagerAdapter pagerAdapter;
    private TextView[] indicators = null;
    /**
     * Index of the current page; it is 0 when initView runs, so the pager opens on the first page.
     */
    private int currPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        ButterKnife.bind(this);
        context = this;
        images = new int[]{R.mipmap.guide_page1, R.mipmap.guide_page2, R.mipmap.guide_page3,
                R.mipmap.guide_page4};
        initView();

    }

    private void initView() {
        // The start button area stays hidden until the last page.
        layoutItem.setVisibility(View.GONE);
        views = new ArrayList<View>();
        indicators = new TextView[images.length];
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(readBitMap(this,images[i]));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imageView);

            indicators[i] = new TextView(context);
            indicators[i].setBackgroundResource(R.mipmap.icon_cicle_unselect);
            indicators[i].setGravity(Gravity.CENTER);
            if (i == 0) {
                // Page 0 is shown first, so its dot starts out selected.
                indicators[i].setBackgroundResource(R.mipmap.icon_cicle_select);
            }

            // Each dot is 26 by 26 pixels.
            indicator.addView(indicators[i], 26, 26);

            View v = new View(this);
            v.setBackgroundColor(getResources().getColor(R.color.transparent));
            // A transparent spacer of the same size follows each dot, so four pages give indicator
            // eight children.
            indicator.addView(v, 26, 26);
        }

        pagerAdapter = new WelcomePagerAdapter(views);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOnPageChangeListener(this);
        if (currPoint <= views.size()) {
            viewpager.setCurrentItem(currPoint);
        }
    }

    public static Bitmap readBitMap (Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888 and drops alpha,
        // which halves the memory these full-screen images take.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        // decodeStream returns null if the resource cannot be decoded; the stream is closed in
        // either case and a failure to close is ignored.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currPoint = position;
        // Index 3 is the last image: the dots hide and the start button area shows.
        if (currPoint == 3) {
            layoutItem.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
        } else {
            layoutItem.setVisibility(View.GONE);
            indicator.setVisibility(View.VISIBLE);
            // For example, position 1 marks dot 1 selected and dots 0, 2 and 3 unselected.
            for (int i = 0; i < indicators.length; i++) {
                indicators[position].setBackgroundResource(R.mipmap.icon_cicle_select);
                if (position != i) {
                    indicators[i].setBackgroundResource(R.mipmap.icon_cicle_unselect);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     *  启动应用图片点击事件
     *
     */
    @OnClick(R.id.btn)
    public void onClick() {
        // The flag is written under the key wasGuidePageInvoked before the screen is left.
        ShardPreferencesTool.saveshare(this, "wasGuidePageInvoked", true);
        // app.activity is this screen here, since setActivity ran in onCreate and onResume.
        IntentToActivity.intentFinish(app.activity, HomePageActivity.class);
    }
}
