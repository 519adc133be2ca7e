/*
 * List adapter that shows CategoryBean titles and uses the same tag-based click flow as
 * TextAdapter: the shared listener reads the row position from the tag, stores it as selectedPos
 * and passes the bean and position to the OnItemClickListener. getView draws no selected state, so
 * the selection can only be read through getSelectedPosition.
 */
package com.zalrevan.xinxun_customer.customui.ui_listview.twolistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.CategoryBean;

import java.util.List;

public class TextRightAdapter extends BaseAdapter {

	private Context mContext;
	private List<CategoryBean> mListData;
	int category;

	private int selectedPos = -1;
	private View.OnClickListener onClickListener;
	private OnItemClickListener mOnItemClickListener;

	public TextRightAdapter(Context context, List<CategoryBean> data, int category) {
		this.category = category;
		mContext = context;
		mListData = data;
		init();
	}

	private void init() {
		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPos = (Integer) view.getTag();
				// Triggers a redraw even though the rows look the same whether they are selected
				// or not.
				setSelectedPosition(selectedPos);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view, mListData.get(selectedPos), selectedPos);
				}
			}
		};
	}

	public void setSelectedPosition(int pos) {
		// Only the upper bound is checked; -1 is accepted and clears the selection.
		if (mListData != null && pos < mListData.size()) {
			selectedPos = pos;
			notifyDataSetChanged();
		}
	}

	public void setSelectedPositionNoNotify(int pos) {
		if (mListData != null && pos < mListData.size()) {
			selectedPos = pos;
		}
	}

	public int getSelectedPosition() {
		// Returns -1 if the list has shrunk to or below the stored position.
		if (mListData != null && selectedPos < mListData.size()) {
			return selectedPos;
		}
		return -1;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hollder hollder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_choose_right, parent, false);
			hollder = new Hollder(convertView);
			convertView.setTag(hollder);
		} else {
			hollder = (Hollder) convertView.getTag();
		}

		CategoryBean bean = (CategoryBean) getItem(position);
		// The tag is set on every bind so that the click handler reads the row's current position
		// after recycling.
		hollder.view.setTag(position);
		hollder.view.setText(bean.getTitle());
		// The same listener instance is shared by all rows; the tag tells the rows apart.
		hollder.view.setOnClickListener(onClickListener);

		return convertView;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	class Hollder {
		TextView view;

		Hollder(View v) {
			view = (TextView) v.findViewById(R.id.title_item);
		}
	}
}
