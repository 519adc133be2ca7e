/*
 * Slide view that inflates slidernor_style_item, puts the description into its TextView and hands
 * the view and its SimpleDraweeView to bindEventAndShow. update reapplies the current description,
 * title visibility and URL image to those same views.
 */
package com.zalrevan.xinxun_customer.customui.myslider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.R;

/**
 * Slider item with an image and a description, inflated from slidernor_style_item.
 */
public class MyTextSliderNorView extends MyBaseSliderView {
    SimpleDraweeView target;
    TextView description;
    View v;

    public MyTextSliderNorView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
         // Each call inflates a new view with no parent and overwrites v, target and description.
         v = LayoutInflater.from(getActivity()).inflate(R.layout.slidernor_style_item, null);
        target = (SimpleDraweeView) v.findViewById(R.id.daimajia_slider_image);
        description = (TextView) v.findViewById(R.id.description);

        description.setText(getDescription());
        bindEventAndShow(v, target);
        return v;
    }

    /**
     * Only valid after getView, because v, target and description stay null until it runs; an
     * earlier call throws NullPointerException.
     */
    public void update(){
        description.setText(getDescription());
        bindEventAndShow(v, target);

    }
}
