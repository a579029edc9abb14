/*
 * Shows each Categories entry's name in a grid cell inflated from jifengrid, reusing convertView
 * when one is given. A null list gives an empty grid.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.Categories;

import java.util.List;

/**
 * 积分商城分类网格
 */
public class JiFenddAdapter extends BaseAdapter {
	private List<Categories> mList;
	private LayoutInflater mInflater;

	public JiFenddAdapter(Context context, List<Categories> list) {
		mList = list;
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
			convertView = mInflater.inflate(R.layout.jifengrid, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.jifengrid_name);
		// The name is set again on every bind, so a recycled cell shows the entry at its current
		// position.
		name.setText(mList.get(position).getCategoryName());
		return convertView;
	}
}
