/*
 * One bottom-bar button: an icon, a label, a dot indicator and a top strip, inflated from
 * panel_bottom_button_item inside a background container. The owning panel sets the plain look
 * through setImage, setText and setBackground. It switches to the selected look with setChecked,
 * which recolors the label and loads a selected icon chosen by the button's position number.
 * Because the button intercepts every touch, the whole view acts as one click target.
 */
package com.zalrevan.xinxun_customer.customui.bottomview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.R;

public class ImageText extends LinearLayout {

	private Context mContext = null;
	private ImageView mImageView = null;
	private TextView mTextView = null;
	private TextView drawer_num = null;
	
	private int UNCHECKED_COLOR = 0xFF808080;
	private int BGCHECKED_COLOR = 0xFFF59100;
	private int BGUNCHECKED_COLOR = 0xFFFFFFFF;
	
    private static final int DEFAULT_IMAGE_WIDTH = 50;
    private static final int DEFAULT_IMAGE_HEIGHT = 50;

	View bottom_top_item;
	private RelativeLayout button_bg;
    

    /**
     * This constructor inflates nothing, so every child reference stays null: the null-checked
     * setters do nothing and setPoint would throw.
     */
    public ImageText(Context context) {
        super(context);
        mContext = context;

    }

    public ImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.panel_bottom_button_item, this, true);
		bottom_top_item = findViewById(R.id.bottom_top_item);
		button_bg = (RelativeLayout) findViewById(R.id.button_bg);
		mImageView = (ImageView) findViewById(R.id.image_iamge_text);
		mTextView = (TextView) findViewById(R.id.text_iamge_text);
		drawer_num = (TextView) findViewById(R.id.drawer_num);
    }
    
    /**
     * Toggles the drawer_num view, which the panel's setMine uses as a dot on the mine button;
     * GONE also frees its space.
     */
    public void setPoint(boolean flag){
    	if(flag){
    		drawer_num.setVisibility(View.VISIBLE);
    	}else{
    		drawer_num.setVisibility(View.GONE);
    	}
    }
    
    public void setImage(int id){
    	if (mImageView != null) {
			// The icon is addressed by a res URI built from the package name and the numeric
			// resource id.
			Uri uri = Uri.parse("res://"+mContext.getPackageName()+"/"+id);
			mImageView.setImageURI(uri);
		}
    }
    public void setText(String s){
    	if (mTextView != null) {
			mTextView.setText(s);
			// The one-argument form always applies the silver unselected color; the two-argument
			// form takes a color resource id rather than an ARGB value.
			mTextView.setTextColor(getResources().getColor(R.color.silver));
		}
    }
    
    public void setText(String s, int color){
    	if (mTextView != null) {
			mTextView.setText(s);
			mTextView.setTextColor(getResources().getColor(color));
		}
    }
    
    public void setBar(int v){
    	if(bottom_top_item != null)
    		bottom_top_item.setVisibility(v);
    	
    }
    
    public void setBackground(){
    	if(button_bg != null)
    		button_bg.setBackgroundColor(getResources().getColor(R.color.white));
    }
    
    /**
     * color is a color resource id, resolved through getResources before use.
     */
    public void setBackground(int color){
    	if(button_bg != null)
    		button_bg.setBackgroundColor(getResources().getColor(color));    	}
    
    /**
     * Returning true keeps touches from reaching the inner icon and label, so the click listener
     * the panel sets on this view fires for a tap anywhere on it.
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

    /**
     * itemID is the button's position from 1 to 5. The label turns green64 and the icon becomes
     * the matching selected image, e.g. 4 loads ic_bottomselectorder.
     */
    public void setChecked(int itemID) {
    	
    	if (mTextView != null) {
			mTextView.setTextColor(getResources().getColor(R.color.green64));
		}
    	
    	int checkDrawableId = -1;
    	switch (itemID) {
    	case 1:
    		checkDrawableId = R.mipmap.ic_bottomselecthome;
			break;
		case 2:
			checkDrawableId = R.mipmap.ic_bottomselectfind;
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
    		Uri uri = Uri.parse("res://"+mContext.getPackageName()+"/"+checkDrawableId);
    		mImageView.setImageURI(uri);
		}
    	
    }

}
