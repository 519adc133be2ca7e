/*
 * The larger centre button of the bottom bar, inflated from panel_bottom_button_big_item, holding
 * a Fresco image view, a label and a top strip. Its background is a drawable resource rather than
 * a plain color: a white rounded shape by default, or whichever drawable the caller passes. When
 * selected as position 3 it plays an animated GIF from the app assets and switches to the white
 * background. Other positions load their selected icon from resources.
 */
package com.zalrevan.xinxun_customer.customui.bottomview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.R;

public class ImageTextBig extends LinearLayout {

	private Context mContext = null;
	private SimpleDraweeView mImageView = null;
	private TextView mTextView = null;

	private int UNCHECKED_COLOR = 0xFF808080;
	private int BGCHECKED_COLOR = 0xFFF59100;
	private int BGUNCHECKED_COLOR = 0xFFFFFFFF;

	private static final int DEFAULT_IMAGE_WIDTH = 50;
	private static final int DEFAULT_IMAGE_HEIGHT = 50;

	View bottom_top_item;
	private RelativeLayout button_bg;

	public ImageTextBig(Context context) {
		super(context);
		mContext = context;

	}

	/**
	 * Only this constructor inflates the layout and fills the child references; with the
	 * one-argument constructor the null checks turn every setter into a no-op.
	 */
	public ImageTextBig(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.panel_bottom_button_big_item, this, true);
		
		bottom_top_item = findViewById(R.id.bottom_top_item);
		button_bg = (RelativeLayout) findViewById(R.id.button_bg);
		mImageView = (SimpleDraweeView) findViewById(R.id.image_iamge_text);
		mTextView = (TextView) findViewById(R.id.text_iamge_text);
		
	}

	public void setImage(int id) {
		if (mImageView != null) {
			Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + id);
			mImageView.setImageURI(uri);
		}
	}

	public void setText(String s) {
		if (mTextView != null) {
			mTextView.setText(s);
			mTextView.setTextColor(getResources().getColor(R.color.silver));
		}
	}

	/**
	 * color is a color resource id, looked up through getResources, not an ARGB value.
	 */
	public void setText(String s, int color) {
		if (mTextView != null) {
			mTextView.setText(s);
			mTextView.setTextColor(getResources().getColor(color));
		}
	}

	public void setBar(int v) {
		if (bottom_top_item != null)
			bottom_top_item.setVisibility(v);

	}

	public void setBackground() {
		if (button_bg != null)
			button_bg.setBackgroundResource(R.drawable.circular4_grline1_white);
	}

	/**
	 * The argument is used as a drawable resource id, as the panel does when it passes
	 * circular4_grline1_green.
	 */
	public void setBackground(int color) {
		if (button_bg != null)
			button_bg.setBackgroundResource(color);
	}

	/**
	 * Intercepting all touches makes the whole button one click target for the listener the panel
	 * attaches.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	private void setImageSize(int w, int h) {
		if (mImageView != null) {
			ViewGroup.LayoutParams params = mImageView.getLayoutParams();
			params.width = w;
			params.height = h;
			mImageView.setLayoutParams(params);
		}
	}

	public void setChecked(int itemID) {
		
		if (mTextView != null) {
			mTextView.setTextColor(getResources().getColor(R.color.green64));
		}
		
		// uri stays null except at position 3, which picks the asset GIF; a null uri later means
		// falling back to a res URI built from checkDrawableId.
		Uri uri = null;
		int checkDrawableId = -1;
		switch (itemID) {
		case 1:
			checkDrawableId = R.mipmap.ic_bottomselecthome;
			break;
		case 2:
			checkDrawableId = R.mipmap.ic_bottomselectfind;
			break;
		case 3:
			// Example: itemID 3 points at ic_bottomgif.gif in the assets, resets the background to
			// the white rounded drawable, and the label has already turned green64.
			uri = Uri.parse("asset://"
					+ mContext.getPackageName() + "/"
					+ "ic_bottomgif.gif");
			setBackground();
			break;
		case 4:
			checkDrawableId = R.mipmap.ic_bottomselectorder;
			break;
		case 5:
			checkDrawableId = R.mipmap.ic_bottomselectmine;
			break;
		default:
			break;
		}

		if (mImageView != null) {
			if (uri == null) {
				uri = Uri.parse("res://" + mContext.getPackageName() + "/" + checkDrawableId);
			}
			
			// A controller is used rather than setImageURI so that setAutoPlayAnimations(true)
			// starts the GIF as soon as it loads; static icons go through the same path.
			DraweeController draweeController = Fresco.newDraweeControllerBuilder()
					.setAutoPlayAnimations(true) 
					.setUri(uri)
					.build();
			
			mImageView.setController(draweeController);
		}

	}

}
