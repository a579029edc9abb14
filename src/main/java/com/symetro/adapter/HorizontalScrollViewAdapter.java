/*
 * Supplies one text cell per string for a horizontal list, inflating activity_gallery_item and
 * reusing convertView when one is offered. A null list counts as empty.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.utils.HorizontalList;

import java.util.List;

/**
 * 搜索页横向热词
 */
public class HorizontalScrollViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mList;
	private HorizontalList mListView;
	private LayoutInflater mInflater;

	public HorizontalScrollViewAdapter(Context context, List<String> list, HorizontalList listView) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_gallery_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.id_index_gallery_item_text);
		// The text is set again on every call, so a recycled cell shows its current word.
		text.setText(mList.get(position));
		return convertView;
	}
}
