/*
 * A bottom navigation bar of five buttons, numbered 1 to 5 in the order home, find, business,
 * order, mine. After inflation it looks the buttons up. initBottomPanel gives each one its
 * unselected icon, label and background and registers this panel as click listener. A tap or a
 * setCheck call first resets every button, then marks the chosen one with setChecked and reports
 * its number to the BottomPanelCallback. Choosing the order button (4) is gated: with no current
 * activity nothing happens, and with an empty open identifier a login flow starts instead.
 */
package com.zalrevan.xinxun_customer.customui.bottomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.interfaces.BottomPanelCallback;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;

public class BottomControlPanel extends LinearLayout implements View.OnClickListener {

	private Context mContext;

	private ImageText btn_home = null;
	private ImageText btn_find = null;
	private ImageTextBig btn_business = null;
	private ImageText btn_order = null;
	private ImageText btn_mine = null;
	

	/**
	 * Set by the host screen through setBottomCallback; while it is null a selection only changes
	 * the buttons' look.
	 */
	private BottomPanelCallback mBottomCallback = null;

	
	public BottomControlPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		btn_home = (ImageText) findViewById(R.id.btn_home);
		btn_find = (ImageText) findViewById(R.id.btn_find);
		btn_business = (ImageTextBig) findViewById(R.id.btn_business);
		btn_order = (ImageText) findViewById(R.id.btn_order);
		btn_mine = (ImageText) findViewById(R.id.btn_mine);
		
		
	}

	/**
	 * Must run once before the first tap, since it is what attaches the click listeners. It also
	 * serves as the reset that clears the previous selection before a new one is drawn.
	 */
	public void initBottomPanel(){
		
		if(btn_home != null){
			btn_home.setImage(R.mipmap.ic_bottomhome);
			btn_home.setText("首页");
			btn_home.setBackground();
		}
		
		if(btn_find != null){
			btn_find.setImage(R.mipmap.ic_bottomfind);
			btn_find.setText("发现");
			btn_find.setBackground();
		}
		
		if(btn_business != null){
			btn_business.setImage(R.mipmap.ic_bottombusiness);
			// The business button starts as white text on a green drawable with its top strip
			// hidden; its setChecked later swaps in a white background.
			btn_business.setText("咨询", R.color.white);
			btn_business.setBackground(R.drawable.circular4_grline1_green);
			btn_business.setBar(View.GONE);
		}
		
		if(btn_order != null){
			btn_order.setImage(R.mipmap.ic_bottomorder);
			btn_order.setText("订单");
			btn_order.setBackground();
		}
		
		if(btn_mine != null){
			btn_mine.setImage(R.mipmap.ic_bottommine);
			btn_mine.setText("我的");
			btn_mine.setBackground();
		}
		
		setBtnListener();
	}
	
	/**
	 * 设置红点
	 * @param flag
	 */
	public void setMine(boolean flag){
		if(btn_mine != null)
			btn_mine.setPoint(flag);
	}
	
	/**
	 * 为底部的每个子选项设置监听器
	 * 
	 */
	private void setBtnListener() {
		int num = getChildCount();

		// Every direct child gets the listener, so a child other than the five buttons would reach
		// onClick and be reported as index -1.
		for (int i = 0; i < num; i++) {
			View v = getChildAt(i);
			if (v != null)
				v.setOnClickListener(this);
		}

	}

	
	/**
	 * 设置对主页面回调监听器
	 * @param bottomCallback
	 */
	public void setBottomCallback(BottomPanelCallback bottomCallback) {
		this.mBottomCallback = bottomCallback;
	}

	
	/**
	 * 自己设置选中状态
	 * @param index
	 */
	public void setCheck(int index){
		// Index 4 uses the same login gate as a tap on the order button and returns before the
		// reset, so the current selection stays on screen.
		if(index == 4){
			if(MyApp.getApp().activity == null){
				return;
			}
			if(MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0){
				ListenerMethod.function_login(1, "order");
				return;
			}
		}
		
		// Resetting all buttons first leaves only the one marked below looking selected. An index
		// outside 1 to 5 leaves none selected but is still passed to the callback.
		initBottomPanel();
		
		switch (index) {
		case 1:
			btn_home.setChecked(1);
			break;
		case 2:
			btn_find.setChecked(2);
			break;
		case 3:
			btn_business.setChecked(3);
			break;
		case 4:
			btn_order.setChecked(4);
			break;
		case 5:
			btn_mine.setChecked(5);
			break;
		default:
			break;
		}

		if (mBottomCallback != null) {
			mBottomCallback.onBottomPanelClick(index);
		}
	}
	
	
	public void defaultBtnChecked() {
		if (btn_home != null)
			btn_home.setChecked(1);
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.btn_order){
			
			if(MyApp.getApp().activity == null){
				return;
			}
			
			if(MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0){
				ListenerMethod.function_login(1, "order");
				return;
			}
		}
		initBottomPanel();
		
		// Example: a tap on btn_find sets index 2, shows the selected find icon with green64 text,
		// then calls onBottomPanelClick(2).
		int index = -1;
		switch (v.getId()) {
		case R.id.btn_home:
			index = 1;
			btn_home.setChecked(1);
			break;
		case R.id.btn_find:
			index = 2;
			btn_find.setChecked(2);
			break;
		case R.id.btn_business:
			index = 3;
			
			btn_business.setChecked(3);
			break;
		case R.id.btn_order:
			index = 4;
			
			btn_order.setChecked(4);
			break;
		case R.id.btn_mine:
			index = 5;
			btn_mine.setChecked(5);
			break;
		default:
			break;
		}

		MyLog.I(MyApp.getLog() + "index =" + index);
		MyLog.I(MyApp.getLog() + "mBottomCallback =" + mBottomCallback);

		if (mBottomCallback != null) {
			mBottomCallback.onBottomPanelClick(index);

		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		layoutItems(left, top, right, bottom);
	}

	private void layoutItems(int left, int top, int right, int bottom) {
	}
	
}
