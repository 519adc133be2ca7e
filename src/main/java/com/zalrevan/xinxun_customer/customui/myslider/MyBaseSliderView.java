/*
 * Holds the settings for one slide of the daimajia slider library (one image source, description,
 * placeholder resource ids, scale type, extra bundle, click listener, outer link and a flag)
 * through chained setters that return this. Subclasses inflate their own layout in getView and
 * then call bindEventAndShow. That call wires the click listener, shows or hides
 * description_layout according to hasTitle, and loads the image into a SimpleDraweeView. Only the
 * URL source is loaded there; a File or resource id given to image() is stored and checked for
 * exclusivity but not displayed.
 */
package com.zalrevan.xinxun_customer.customui.myslider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;

import java.io.File;

/**
 * Base slider that shows its image through a SimpleDraweeView and can hide its description layout.
 */
public abstract class MyBaseSliderView extends BaseSliderView {

    private Boolean TYPE;
    protected Context mContext;
    private String mUrl;
    private String OutUrl;
    private String mDescription;
    private File mFile;
    private int mRes;
    protected OnSliderClickListener mOnSliderClickListener;
    private Bundle mBundle;
    private int mEmptyPlaceHolderRes;
    private int mErrorPlaceHolderRes;
    private boolean mErrorDisappear;
    private ScaleType mScaleType = ScaleType.Fit;

    protected MyBaseSliderView(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public MyBaseSliderView empty(int res) {
        mEmptyPlaceHolderRes = res;
        return this;
    }

    @Override
    public MyBaseSliderView errorDisappear(boolean disappear) {
        mErrorDisappear = disappear;
        return this;
    }

    @Override
    public MyBaseSliderView error(int res) {
        mErrorPlaceHolderRes = res;
        return this;
    }

    @Override
    public MyBaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    /**
     * TYPE starts as null, so isGG returns null until this is called, and a caller that unboxes it
     * to boolean would throw NullPointerException.
     */
    public MyBaseSliderView setisGG(Boolean TYPE){
        this.TYPE=TYPE;
        return this;
    }

    @Override
    public MyBaseSliderView image(String url) {
        // The three image overloads exclude each other: a URL is rejected once a File or a
        // non-zero resource is set. Calling image(url) again simply replaces the URL.
        if (mFile != null || mRes != 0) {
            throw new IllegalStateException("Call multi image function," + "you only have permission to call it once");
        }
        mUrl = url;
        return this;
    }

    /**
     * 添加外部链接
     */
    public MyBaseSliderView outUrl(String OutUrl){
        this.OutUrl=OutUrl;
        return this;
    }




    @Override
    public MyBaseSliderView image(File file) {
        // Rejected if a URL or a non-zero resource is already set; a second File replaces the
        // first.
        if (mUrl != null || mRes != 0) {
            throw new IllegalStateException("Call multi image function," + "you only have permission to call it once");
        }
        mFile = file;
        return this;
    }


    @Override
    public MyBaseSliderView image(int res) {
        // Rejected if a URL or File is already set; 0 counts as no resource, so image(0) leaves
        // the other overloads usable.
        if (mUrl != null || mFile != null) {
            throw new IllegalStateException("Call multi image function," + "you only have permission to call it once");
        }
        mRes = res;
        return this;
    }


    @Override
    public MyBaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    public String getOutUrl() {
        return OutUrl;
    }

    @Override
    public boolean isErrorDisappear() {
        return mErrorDisappear;
    }

    @Override
    public int getEmpty() {
        return mEmptyPlaceHolderRes;
    }

    @Override
    public int getError() {
        return mErrorPlaceHolderRes;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    public Boolean isGG(){
        return TYPE;
    }

    public Context getActivity() {
        return mContext;
    }

    /**
     * Uses this class's own OnSliderClickListener rather than the library's, so the callback
     * receives a MyBaseSliderView.
     */
    public MyBaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        mOnSliderClickListener = l;
        return this;

    }

    /**
     * Defaults to true, so description_layout is visible unless setHasTitle(false) runs before
     * bindEventAndShow.
     */
    private Boolean hasTitle=true;
    public MyBaseSliderView setHasTitle(boolean f){
        hasTitle=f;
        return this;
    }

    /**
     * When you want to implement your own slider view, please call this method in the end in `getView()` method
     *
     * @param v slider view
     */
    protected void bindEventAndShow(final View v, SimpleDraweeView targetImageView) {
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(MyBaseSliderView.this);
                }
            }
        });

        // Every layout passed here must contain description_layout; otherwise findViewById returns
        // null and setVisibility throws NullPointerException.
        LinearLayout title= (LinearLayout) v.findViewById(R.id.description_layout);
        if (hasTitle) {
            title.setVisibility(View.VISIBLE);
        }else {
            title.setVisibility(View.GONE);
        }

        // Click handling and title visibility are already applied before these early returns, so a
        // slide without a target or URL still reacts to taps.
        if( targetImageView == null){
            return;
        }
        if (mUrl == null) {
            return;
        }
        // Any exception from UriUtil.getUri or setImageURI is swallowed, leaving the drawee
        // without an image.
        try {
                targetImageView.setImageURI(UriUtil.getUri(mUrl));
        }catch (Exception e){
        }

    }

    /**
     * Set the ScaleType of the image. The default is ScaleType.Fit.
     */
    @Override
    public MyBaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    /**
     * The scale options that should be used.
     */
    @Override
    public ScaleType getScaleType() {
        return mScaleType;
    }

    /**
     * the extra information for this slider.
     */
    @Override
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public abstract View getView();

    public static interface OnSliderClickListener {
        void onSliderClick(MyBaseSliderView slider);
    }
}
