/*
 * Shows each string of the given list as one text row, reusing recycled rows.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;

import java.util.List;

/**
 * 版本更新内容，每条一行
 */
public class VersionAdapter extends BaseAdapter {
	private List<String> mList;
	private LayoutInflater mInflater;

	public VersionAdapter(Context context, List<String> list) {
		mList = list;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		// Requires a non-null list; the constructor stores it as given.
		return mList.size();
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
			// A new row is inflated only when there is no recycled one; either way its text is set
			// below.
			convertView = mInflater.inflate(R.layout.version_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.version_item_content);
		text.setText(mList.get(position));
		return convertView;
	}
}
