/*
 * A title bar that finds its back area, left text, left icon, right text and title views after XML
 * inflation and routes back taps to ListenerSet.back. Screens then set the title, the right-side
 * text with its visibility and click handler, or a left label. It has the same fields as
 * BarGreenPanel but lacks the color-taking setBar overload and setListener.
 */
package com.zalrevan.xinxun_customer.customui.barstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.listeners.ListenerSet;

public class BarPanel extends RelativeLayout {

	RelativeLayout back;
	TextView words_left;
	SimpleDraweeView icon_left;
	TextView bar_right;
	TextView bar_title;
	
	

	public BarPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		
		back = (RelativeLayout) findViewById(R.id.bar_back);
		words_left = (TextView) findViewById(R.id.bar_words_left);
		icon_left = (SimpleDraweeView) findViewById(R.id.bar_icon_left);
		bar_right = (TextView) findViewById(R.id.bar_right);
		bar_title = (TextView) findViewById(R.id.bar_title);
		
		// Throws if the inflated children have no bar_back view, since back would be null here.
		back.setOnClickListener(ListenerSet.back);
		
	}
	
	public void settitle(String title){
		if(bar_title != null) 
			bar_title.setText(title);
	}
	
	/**
	 * code is passed to setVisibility, so it must be one of the View visibility constants.
	 */
	public void setRight(String right, int code, OnClickListener listener){
		if(bar_right != null){
			bar_right.setVisibility(code);
			bar_right.setOnClickListener(listener);
			bar_right.setText(right);
		}
	}
	
	/**
	 * left must not be null; an empty string leaves the left icon in place, any other text hides
	 * the icon for good and shows clickable text.
	 */
	public void setLeft(String left, OnClickListener listener){
		
		if(left.length() > 0){
			icon_left.setVisibility(View.GONE);
			words_left.setText(left);
			words_left.setVisibility(View.VISIBLE);
			words_left.setOnClickListener(listener);
		}
	}
	
	/**
	 * Combines settitle and setRight in one call, with the same null checks.
	 */
	public void setBar(String title, String right, int code, OnClickListener listener){
		if(bar_title != null) 
			bar_title.setText(title);
		
		if(bar_right != null){
			bar_right.setVisibility(code);
			bar_right.setOnClickListener(listener);
			bar_right.setText(right);
		}
	}

	public TextView getBar_title() {
		return bar_title;
	}

	public void setBar_title(TextView bar_title) {
		this.bar_title = bar_title;
	}

	public TextView getBar_right() {
		return bar_right;
	}

	public void setBar_right(TextView bar_right) {
		this.bar_right = bar_right;
	}

	public RelativeLayout getBack() {
		return back;
	}

	public void setBack(RelativeLayout back) {
		this.back = back;
	}
	
}
