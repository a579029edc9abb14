/*
 * Fills a grid with the names of DiseaseMedicine items, one text cell per item, and reuses the
 * cells the grid hands back.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.DiseaseMedicine;

import java.util.List;

/**
 * 综合用药 推荐药品网格
 */
public class SelfContentFragmentAdapter extends BaseAdapter {
	private List<DiseaseMedicine> mList;
	private LayoutInflater mInflater;

	public SelfContentFragmentAdapter(Context context, List<DiseaseMedicine> list) {
		mList = list;
		// This inflater is created only when a context is given, and getView needs it to inflate
		// new cells.
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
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
			// Inflated with attachToRoot false so the grid adds the cell itself, while the layout
			// params still come from parent.
			convertView = mInflater.inflate(R.layout.self_content_fragement_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.self_content_fragement_item_name);
		name.setText(mList.get(position).getName());
		return convertView;
	}
}
