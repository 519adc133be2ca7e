/*
 * Supplies the rows of a ListView from a list of DirectseedingBean entries. Each new row is
 * inflated from listview_item_seeding, and its child views are cached in a ViewHolder stored as
 * the row's tag. getView fills a row from the bean at its position: it loads the avatar and cover
 * images from HttpStringUtil.HeadSpeech joined with the bean's path, picks the state icon from the
 * status and replay URL, and has addView rebuild the category tags. A statusId of 3, set through
 * setStatusId, replaces the state icon on every row drawn after it is set.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.DirectseedingBean;
import com.zalrevan.xinxun_customer.utils.currency.Util;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;

import java.util.List;

public class MyDirectseedingAdapter extends BaseAdapter {

	private Context context;
	private List<DirectseedingBean> list;
	private LayoutInflater inflater;
	private boolean scrollState = false;
	private int statusId;
	/**
	 * Tag backgrounds used in order by addView. The index wraps modulo ten, so an eleventh tag
	 * reuses the first background.
	 */
	public int[] resourseArr = {
			R.drawable.c4_yellowf5_noline,
			R.drawable.c4_violetd9_noline,
			R.drawable.c4_blue73_noline,
			R.drawable.c4_redfb_noline,
			R.drawable.c4_green9f_noline,
			R.drawable.c4_bluebd_noline,
			R.drawable.c4_redf0_noline,
			R.drawable.c4_greena7_noline,
			R.drawable.c4_violetcd_noline,
			R.drawable.c4_blue99_noline
    };
    
	/**
	 * The list is held by reference, so later changes the caller makes to it appear in getCount
	 * and getItem. It must be non-null, because getCount calls size on it.
	 */
	public MyDirectseedingAdapter(Context context, List<DirectseedingBean> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * A value of 3 makes getView show the replay icon on every row, whatever each bean's status
	 * is.
	 */
	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}

	public void setScrollState(boolean scrollState){
		this.scrollState = scrollState;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DirectseedingBean getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position doubles as the id, so an id follows the slot rather than the bean when the list
	 * is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row to reuse. The new row keeps its
		// looked-up children in a ViewHolder tag, so recycled rows skip findViewById.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.listview_item_seeding, null);
			holder = new ViewHolder();
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.list_seeding_avatar);
			holder.addLinear = (LinearLayout) convertView.findViewById(R.id.list_seeding_addview);
			holder.name = (TextView) convertView.findViewById(R.id.list_seeding_name);
			holder.loc = (TextView) convertView.findViewById(R.id.list_seeding_loc);
			holder.watchNum = (TextView) convertView.findViewById(R.id.list_seeding_watch_num);
			holder.seedingPic = (ImageView) convertView.findViewById(R.id.list_seeding_video_pic);
			holder.seedingState = (ImageView) convertView.findViewById(R.id.list_seeding_state);
			holder.title = (TextView) convertView.findViewById(R.id.list_seeding_title);
			holder.price = (TextView) convertView.findViewById(R.id.list_seeding_price);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every shown field is rewritten from this bean, because a recycled row still holds the
		// previous bean's values.
		DirectseedingBean directseedingBean = getItem(position);
		holder.avatar.setImageURI(UriUtil.getUri(HttpStringUtil.HeadSpeech + "/" + directseedingBean.getAvatar()));
		addView(holder.addLinear,directseedingBean.getSecond_classed());
		holder.name.setText(directseedingBean.getRealname());
		holder.watchNum.setText("" + directseedingBean.getWatchNum());

		Glide.with(context).load(UriUtil.getUri(HttpStringUtil.HeadSpeech + "/" + directseedingBean.getVod_img())).placeholder(R.mipmap.ic_zhibo).into(holder.seedingPic);
		// Statuses 0 and 2 show no_play, or watch_back when origUrl is non-empty, and statuses 1
		// and 3 show seeding. Any other status leaves whatever icon the recycled row last had.
		switch (directseedingBean.getStatus()){
			case 0:
				holder.seedingState.setImageResource(R.mipmap.no_play);
				// a recorded replay is available
				if (directseedingBean.getOrigUrl() != null && directseedingBean.getOrigUrl().length() > 0) {
					holder.seedingState.setImageResource(R.mipmap.watch_back);
				}
				break;
			case 1:
				holder.seedingState.setImageResource(R.mipmap.seeding);
				break;
			case 2:
				holder.seedingState.setImageResource(R.mipmap.no_play);
				if (directseedingBean.getOrigUrl() != null && directseedingBean.getOrigUrl().length() > 0) {
					holder.seedingState.setImageResource(R.mipmap.watch_back);
				}
				break;
			case 3:
				holder.seedingState.setImageResource(R.mipmap.seeding);
				break;
		}
		// This runs after the switch so that it overrides the per-status icon.
		if (statusId == 3) {
			holder.seedingState.setImageResource(R.mipmap.watch_back);
		}
		holder.title.setText(directseedingBean.getName());
		// The value from getPrice goes between the yuan sign and 元, so a price of 50 reads ¥50元.
		holder.price.setText("¥" + directseedingBean.getPrice() + "元");
		
		return convertView;
	}
	
	private class ViewHolder{
		private SimpleDraweeView avatar;
		private LinearLayout addLinear;
		private TextView name;
		private TextView loc;
		private TextView watchNum;
		private ImageView seedingPic;
		private ImageView seedingState;
		private TextView title;
		private TextView price;
	}
	private void addView(LinearLayout mCateLinear,String category){
		// Old tags are cleared first because the container may come from a recycled row. A null or
		// empty category then leaves it empty.
		mCateLinear.removeAllViews();
		if(category == null || category.length() == 0) return;
		// Each comma-separated entry becomes one tag. Entry i takes background resourseArr[i], the
		// ten backgrounds cycling for more entries. For "a,b", "a" gets resourseArr[0] and no
		// margin, and "b" gets resourseArr[1] and an 8dp left margin.
		String[] tar = category.split(",");
		int i=0;
		for(String item : tar){
			if(i == 0){
				addItem(mCateLinear,item,resourseArr[i],true);
			}else{
				addItem(mCateLinear,item,resourseArr[i % resourseArr.length],false);
			}
			i++;
		}
	}
	/**
	 * Builds one tag as a white 13sp TextView with 4dp horizontal and 2dp vertical padding, sizes
	 * converted with Util.dip2px. The paddingleft argument is used as the background drawable. A
	 * true flag, passed only for the first tag, skips the 8dp left margin.
	 */
	private void addItem(LinearLayout mCateLinear,String content, int paddingleft,boolean flag){
		TextView mTextView = new TextView(context);
		mTextView.setText(content);
		mTextView.setPadding(Util.dip2px(context, 4),Util.dip2px(context, 2),Util.dip2px(context, 4),Util.dip2px(context, 2));
		mTextView.setBackgroundResource(paddingleft);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
		mTextView.setTextColor(context.getResources().getColor(R.color.white));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if(!flag) layoutParams.leftMargin = Util.dip2px(context, 8);
		mTextView.setLayoutParams(layoutParams);
		mCateLinear.addView(mTextView);
	}
}
