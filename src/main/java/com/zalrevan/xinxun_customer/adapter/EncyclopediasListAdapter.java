/*
 * Shows a list of articles in three row layouts, chosen by how many pictures each article has.
 * getItemViewType sorts each position into no, one or three pictures. getView then inflates or
 * reuses a row of that layout, keeps its holder in the view tag, and passes the article and holder
 * to the matching add method. Each add method sets the title, source name, source logo and
 * formatted time, plus the pictures its layout has. It also sets a click that calls
 * ListenerMethod.founction_ToWeb with the article id appended to JSUrl.baiduBaikeDetail.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.ArticleCategoryBean;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.TimeUtil;
import com.zalrevan.xinxun_customer.utils.currency.WebVIewLoadUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;

import java.util.List;
import java.util.WeakHashMap;

public class EncyclopediasListAdapter extends BaseAdapter {

	/**
	 * Used both to build the inflater and as the Glide context for every image load.
	 */
	Activity activity;
	List<ArticleCategoryBean> list;
	LayoutInflater inflater;
	/**
	 * Holds markup-stripped body text by article id for addItem, so an article's contents pass
	 * through delHTMLTag only once while its entry remains.
	 */
	WeakHashMap<Integer, String> map = new WeakHashMap<Integer, String>();
	/**
	 * Writes the given text into the given TextView.
	 */
	CallBack callBack = new CallBack() {

		@Override
		public void setText(TextView itemBody, String text) {
			itemBody.setText(text);
		}
	};

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it show up once the
	 * adapter is told of them. The inflater comes from the activity.
	 */
	public EncyclopediasListAdapter(Activity activity,
			List<ArticleCategoryBean> list) {
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an article's id changes if items before it are added
		// or removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three values getItemViewType returns, 0 to 2, so that ListView keeps a
		// separate recycle pool per layout and never offers a row of one layout for another.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Only pic1 and pic3 are checked. An article with pic1 and pic2 but no pic3 gets type 1
		// and shows one image, and an empty pic1 gives type 0 whatever pic2 and pic3 hold.
		ArticleCategoryBean data = list.get(position);
		if (TextUtils.isEmpty(data.getPic1()))
			return 0;
		if (TextUtils.isEmpty(data.getPic3()))
			return 1;
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ArticleCategoryBean bean = (ArticleCategoryBean) getItem(position);
		NoPicViewHolder noHolder = null;
		OnePicViewHolder oneHolder = null;
		ThreePicViewHolder threeHolder = null;
		// A fresh row is inflated with a null parent, and its holder is stored in the tag so later
		// reuse skips the view lookups.
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case 0:
				convertView = inflater.inflate(
						R.layout.listview_item_encyclopedias_with_no_picture,
						null);
				noHolder = new NoPicViewHolder(convertView);
				convertView.setTag(noHolder);
				break;
			case 1:
				convertView = inflater.inflate(
						R.layout.listview_item_encyclopedias_with_one_picture,
						null);
				oneHolder = new OnePicViewHolder(convertView);
				convertView.setTag(oneHolder);
				break;
			case 2:
				convertView = inflater.inflate(
						R.layout.listview_item_encyclopedias_with_three_picture,
						null);
				threeHolder = new ThreePicViewHolder(convertView);
				convertView.setTag(threeHolder);
				break;
			}
		} else {
			// The recycled view comes from this position's type pool, so casting its tag to that
			// type's holder matches what the inflate branch stored.
			switch (getItemViewType(position)) {
			case 0:
				noHolder = (NoPicViewHolder) convertView.getTag();
				break;
			case 1:
				oneHolder = (OnePicViewHolder) convertView.getTag();
				break;
			case 2:
				threeHolder = (ThreePicViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		// After the branches above, exactly one holder is non-null, and it is the one this switch
		// selects again, because getItemViewType gives the same answer for the same position.
		switch (getItemViewType(position)) {
		case 0:
			addNoPicItem(bean, noHolder);
			break;
		case 1:
			addOnePicItem(bean, oneHolder);
			break;
		case 2:
			addThreePicItem(bean, threeHolder);
			break;
		default:
			break;
		}
		return convertView;

	}

	/**
	 * The listener is replaced on every bind because a recycled row would otherwise keep the click
	 * of its earlier article. Capturing bean makes the click use this article's id.
	 */
	private void addThreePicItem(final ArticleCategoryBean bean,
			ThreePicViewHolder threeHolder) {
		threeHolder.itemButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ListenerMethod.founction_ToWeb("百科详情",
						JSUrl.baiduBaikeDetail + bean.getId());
			}
		});
		// Each image path from the article is joined to HttpStringUtil.HeadSpeech with a slash.
		// The logo shows the launcher icon while loading, and the pictures show ic_zhibo.
		Glide.with(activity)
				.load(UriUtil
						.getUri(HttpStringUtil.HeadSpeech + "/"
								+ bean.getSource_logo()))
				.placeholder(R.mipmap.ic_launcher).into(threeHolder.sourceLogo);
		Glide.with(activity)
				.load(UriUtil.getUri(HttpStringUtil.HeadSpeech + "/"
						+ bean.getPic1())).placeholder(R.mipmap.ic_zhibo)
				.into(threeHolder.pic1);
		Glide.with(activity)
		.load(UriUtil.getUri(HttpStringUtil.HeadSpeech + "/"
				+ bean.getPic2())).placeholder(R.mipmap.ic_zhibo)
				.into(threeHolder.pic2);
		Glide.with(activity)
		.load(UriUtil.getUri(HttpStringUtil.HeadSpeech + "/"
				+ bean.getPic3())).placeholder(R.mipmap.ic_zhibo)
				.into(threeHolder.pic3);
		threeHolder.itemTitle.setText(bean.getTitle());
		threeHolder.sourceName.setText(bean.getSource_name());
		// The create time gets "000" appended as text before formatting, so 1500000000 becomes
		// "1500000000000", the same digits scaled by 1000.
		threeHolder.creatTime.setText(TimeUtil.listTime(bean
				.getCreate_time() + "000"));
	}

	/**
	 * Works like the three-picture case without pic2 and pic3. The type check guarantees pic1 is
	 * non-empty here.
	 */
	private void addOnePicItem(final ArticleCategoryBean bean,
			OnePicViewHolder oneHolder) {
		oneHolder.itemButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ListenerMethod.founction_ToWeb("百科详情",
						JSUrl.baiduBaikeDetail + bean.getId());
			}
		});
		Glide.with(activity)
				.load(UriUtil
						.getUri(HttpStringUtil.HeadSpeech + "/"
								+ bean.getSource_logo()))
				.placeholder(R.mipmap.ic_launcher)
				.into(oneHolder.sourceLogo);
		Glide.with(activity)
				.load(UriUtil.getUri(HttpStringUtil.HeadSpeech + "/"
						+ bean.getPic1())).placeholder(R.mipmap.ic_zhibo)
				.into(oneHolder.pic1);
		oneHolder.itemTitle.setText(bean.getTitle());
		oneHolder.sourceName.setText(bean.getSource_name());
		oneHolder.creatTime.setText(TimeUtil.listTime(bean
				.getCreate_time() + "000"));
	}

	/**
	 * Binds only text, logo and click, and loads no picture, matching the layout that has none.
	 */
	private void addNoPicItem(final ArticleCategoryBean bean,
			NoPicViewHolder noHolder) {
		noHolder.itemButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ListenerMethod.founction_ToWeb("百科详情",
						JSUrl.baiduBaikeDetail + bean.getId());
			}
		});
		Glide.with(activity)
				.load(UriUtil
						.getUri(HttpStringUtil.HeadSpeech + "/"
								+ bean.getSource_logo()))
				.placeholder(R.mipmap.ic_launcher)
				.into(noHolder.sourceLogo);

		noHolder.itemTitle.setText(bean.getTitle());
		noHolder.sourceName.setText(bean.getSource_name());
		noHolder.creatTime.setText(TimeUtil.listTime(bean
				.getCreate_time() + "000"));
	}

	/**
	 * Fills the text-row holder. The body is the contents with HTML tags removed by delHTMLTag,
	 * cached in map by id, and a null result shows as empty text. The click reads the article back
	 * from the MClickListener arguments rather than from a captured variable.
	 */
	private void addItem(ArticleCategoryBean bean, ViewHolder hollder) {
		hollder.itemTitle.setText(bean.getTitle());
		String text;
		if (map.containsKey(bean.getId())) {
			text = map.get(bean.getId());
		} else {
			text = WebVIewLoadUtil.delHTMLTag(bean.getContents());
			map.put(bean.getId(), text);
		}
		hollder.itemBody.setText(text == null ? "" : text);

		hollder.itemButton
		.setOnClickListener(new MClickListener(bean, hollder, 0) {
			@Override
			public void onClick(View view, Object bean, Object holldler,
					int position) {
				ArticleCategoryBean b = ((ArticleCategoryBean) bean);
				ListenerMethod
						.founction_ToWeb("百科详情", JSUrl.baiduBaikeDetail
								+ b.getId());
			}
		});
	}

	/**
	 * Holds the text-row views. ButterKnife.bind fills the annotated fields in the constructor, so
	 * each field is set before the holder is used.
	 */
	static class ViewHolder {
		@BindView(R.id.item_title)
		TextView itemTitle;
		@BindView(R.id.item_body)
		TextView itemBody;
		@BindView(R.id.item_button)
		RelativeLayout itemButton;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	/**
	 * Holds the no-picture row views, filled by ButterKnife.bind in the constructor.
	 */
	static class NoPicViewHolder {
		@BindView(R.id.encyclopedias_title)
		TextView itemTitle;
		@BindView(R.id.encyclopedias_source_logo)
		ImageView sourceLogo;
		@BindView(R.id.encyclopedias_source)
		TextView sourceName;
		@BindView(R.id.encyclopedias_time)
		TextView creatTime;
		@BindView(R.id.item_button)
		LinearLayout itemButton;

		NoPicViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	/**
	 * Holds the one-picture row views. Its itemButton is a RelativeLayout, unlike the other two
	 * article holders.
	 */
	static class OnePicViewHolder {
		@BindView(R.id.encyclopedias_title)
		TextView itemTitle;
		@BindView(R.id.encyclopedias_source_logo)
		ImageView sourceLogo;
		@BindView(R.id.encyclopedias_title_image1)
		ImageView pic1;
		@BindView(R.id.encyclopedias_source)
		TextView sourceName;
		@BindView(R.id.encyclopedias_time)
		TextView creatTime;
		@BindView(R.id.item_button)
		RelativeLayout itemButton;

		OnePicViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	/**
	 * Holds the three-picture row views, with one ImageView per picture slot.
	 */
	static class ThreePicViewHolder {
		@BindView(R.id.encyclopedias_title)
		TextView itemTitle;
		@BindView(R.id.encyclopedias_source_logo)
		ImageView sourceLogo;
		@BindView(R.id.encyclopedias_title_image1)
		ImageView pic1;
		@BindView(R.id.encyclopedias_title_image2)
		ImageView pic2;
		@BindView(R.id.encyclopedias_title_image3)
		ImageView pic3;
		@BindView(R.id.encyclopedias_source)
		TextView sourceName;
		@BindView(R.id.encyclopedias_time)
		TextView creatTime;
		@BindView(R.id.item_button)
		LinearLayout itemButton;

		ThreePicViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	/**
	 * A single-method hook that writes text into a TextView. The callBack field's instance simply
	 * calls setText.
	 */
	interface CallBack {
		void setText(TextView textView, String text);
	}
}
