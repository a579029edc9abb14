/*
 * Lists category names as text rows and colors the row at the selected position differently from
 * the others.
 */
package com.symetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symetro.R;

import java.util.List;

/**
 * 分类弹窗右侧的三级分类名，选中行变色
 */
public class ShoppingFindRightAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Index of the highlighted row; -1 matches no position, so nothing is highlighted until
	 * setSelectItem is called.
	 */
	private int SelectItem = -1;
	private LayoutInflater mInflater;
	private List<String> mList;
	private ListView mListView;

	public ShoppingFindRightAdapter(Context context, List<String> list, ListView listView) {
		mContext = context;
		mList = list;
		mListView = listView;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for visible rows to
	 * recolor.
	 */
	public void setSelectItem(int selectItem) {
		SelectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.forum_ltitem_activity, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.textview1);
		text.setText(mList.get(position));
		// Both branches set a color, so a recycled row never keeps the highlight from its previous
		// position.
		if (position == SelectItem) {
			text.setTextColor(Color.rgb(27, 188, 155));
		} else {
			text.setTextColor(Color.rgb(105, 105, 105));
		}
		return convertView;
	}
}
